/*
 * Shows one live stream's detail screen: a danmaku video player above a pull-to-refresh comment
 * list whose header view holds the title, description, like, share and collect controls. onCreate
 * reads the live id and calls initView, which inflates the header, fires the detail, comment and
 * collect-state requests, and wires the listeners. The detail response supplies the stream source,
 * and initVideo builds the player from it; once the player is prepared, rotation is enabled and
 * the existing danmaku are fetched. Fields such as lid, tittle, izZan, isColl, sid and page are
 * shared state that the network callbacks read and update.
 */
package hlhj.fhp.tvlib.activitys

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.google.gson.Gson
import com.liaoinstan.springview.container.DefaultFooter
import com.liaoinstan.springview.container.DefaultHeader
import com.liaoinstan.springview.widget.SpringView
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.listener.LockClickListener
import com.shuyu.gsyvideoplayer.utils.Debuger
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.pelnelix.ventures.bean.utils.TMSharedPUtil
import com.pelnelix.ventures.share.bean.TMLinkShare
import com.pelnelix.ventures.share.util.TMShareUtil

import hlhj.fhp.tvlib.Contents
import hlhj.fhp.tvlib.R
import hlhj.fhp.tvlib.adapter.NewLiveCommentAdp
import hlhj.fhp.tvlib.customView.GoLoginDialog
import hlhj.fhp.tvlib.customView.LoadingDialog
import hlhj.fhp.tvlib.javabean.BaseBean
import hlhj.fhp.tvlib.javabean.CollBean
import hlhj.fhp.tvlib.javabean.CollectParamsBean
import hlhj.fhp.tvlib.javabean.CollocIosBean
import hlhj.fhp.tvlib.javabean.CommentListBean
import hlhj.fhp.tvlib.javabean.DanMuBean
import hlhj.fhp.tvlib.javabean.ExtendBean
import hlhj.fhp.tvlib.javabean.LiveDetailBean
import hlhj.fhp.tvlib.video.DanmakuVDPlayer

import java.util.ArrayList

class NewLiveAty : BaseAty(), DanmakuVDPlayer.OnEditClickListener {
    /**
     * Given to the player by setUp in initView so it has a source at once; getData later rebuilds
     * the player with the detail's live_source.
     */
    private var url = "http://clips.vorwaerts-gmbh.de/big_buck_bunny.mp4"
    private lateinit var adp: NewLiveCommentAdp
    /**
     * Backing list of the comment adapter; getComment appends each page here, and refresh or a new
     * comment clears it first.
     */
    private val datas = ArrayList<CommentListBean.DataBean>()
    private lateinit var loadingDialog: LoadingDialog
    /**
     * Page number of the comment list, starting at 1; load-more raises it before the request and
     * refresh resets it.
     */
    private var page = 1
    private var isPlay = false

    /**
     * Set from the detail response before initVideo runs, so it becomes the video title and the
     * share and collect title.
     */
    var tittle = ""
    /**
     * Live id sent with every request on this screen; it stays 0 only if neither intent extra
     * supplies one.
     */
    var lid = 0
    /**
     * 1 when the member has liked this live and 0 otherwise, first from the detail's is_laud and
     * then flipped by each successful like call.
     */
    var izZan = 0
    /**
     * Without this, Kotlin would give the property a getter also named isColl(), which would clash
     * on the JVM with the private method of that name below.
     */
    @JvmField
    var isColl = 0
    /**
     * Star id of the member's collection entry, learned from the add or check response and needed
     * to cancel the collection.
     */
    var sid = 0
    /**
     * JSON built in onCreate and sent as "extend" when collecting, so the collection entry can
     * reopen this screen.
     */
    var extendStr = ""
    /**
     * Inflated in initView and added to the adapter as its header; the listeners and getData reach
     * the detail controls through it.
     */
    var header: View? = null
    override fun getContentId(): Int {
        return R.layout.aty_livedetail_new
    }

    /**
     * The id comes from the "id" extra; when that is missing or 0, it is parsed from the
     * "paramStr" JSON extra instead, so callers can use either form.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadingDialog = LoadingDialog(this)

        lid = intent.getIntExtra("id", 0)

        if (lid == 0) {
            val params = intent.getStringExtra("paramStr")
            lid = Gson().fromJson<CollectParamsBean>(params, CollectParamsBean::class.java).ID
        }
        findViewById<SpringView>(R.id.spView).setFooter(DefaultFooter(this));
        findViewById<SpringView>(R.id.spView).setHeader(DefaultHeader(this));
        // Runs before extendStr is built, but extendStr is only read when the collect button is
        // tapped, which is after onCreate returns.
        initView()
        var bean = CollectParamsBean()
        bean.ID = lid
        var bean2 = CollocIosBean()
        bean.ID = lid
        var et = ExtendBean()
        var ei = ExtendBean.AndroidInfoBean()
        var eii = ExtendBean.IosInfoBean()
        // Each platform entry carries a paramStr holding the same ID and its own screen name; the
        // Android paramStr is the form onCreate parses when no "id" extra is given.
        ei.setNativeX(true)
        ei.setParamStr(Gson().toJson(bean))
        ei.setSrc("hlhj.fhp.tvlib.activitys.NewLiveAty")
        ei.setWwwFolder("")

        eii.setNativeX(true)
        eii.setParamStr(Gson().toJson(bean))
        eii.setSrc("HLHJNewLiveDetilController")
        eii.setWwwFolder("")

        et.setAndroidInfo(ei)
        et.setIosInfo(eii)
        extendStr = Gson().toJson(et)
        Log.e("fhp", "=============Json" + extendStr)

    }

    private var orientationUtils: OrientationUtils? = null
    /**
     * Called from getData once the detail arrives, so the player is built with the real source and
     * with tittle already set.
     */
    private fun initVideo(u: String) {
        findViewById<DanmakuVDPlayer>(R.id.videoPlayer).activity = this
        //外部辅助的旋转，帮助全屏
        orientationUtils = OrientationUtils(this, findViewById<DanmakuVDPlayer>(R.id.videoPlayer))

        // Auto-rotation is off and rotation is driven by orientationUtils, which stays disabled
        // until onPrepared and is disabled again while the lock is on.
        GSYVideoOptionBuilder()
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)


                .setUrl(u)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setCacheWithPlay(false)
                .setVideoTitle(tittle)
                .setVideoAllCallBack(object : GSYSampleCallBack() {

                    override fun onPrepared(url: String?, vararg objects: Any) {
                        super.onPrepared(url, *objects)
                        //开始播放了才能旋转和全屏
                        orientationUtils!!.isEnable = true
                        isPlay = true
                        // Fetches the danmaku each time the player reports it is prepared.
                        getDamu()
                    }

                    override fun onQuitFullscreen(url: String?, vararg objects: Any) {
                        super.onQuitFullscreen(url, *objects)
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[0])//title
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[1])//当前非全屏player
                        if (orientationUtils != null) {
                            orientationUtils!!.backToProtVideo()
                        }
                    }
                }).setLockClickListener(object : LockClickListener {
                    // A locked player turns rotation off and an unlocked one turns it back on.
                    override fun onClick(view: View, isLock: Boolean) {
                        if (orientationUtils != null) {
                            orientationUtils!!.isEnable = !isLock
                        }
                    }
                }).build(findViewById<DanmakuVDPlayer>(R.id.videoPlayer))
    }

    private fun setlistener() {
        header?.findViewById<ImageView>(R.id.btShare)?.setOnClickListener {
            /**
             * 创建一个分享链接类
             */

            var link = TMLinkShare()
            // Thumb, title and description come from the intent's "imgThumb" extra and the detail
            // title; the link itself is a fixed download page under baseUrl.
            link.thumb = Contents.IMG_URL + intent.getStringExtra("imgThumb")

            link.title = tittle
            link.description = tittle
            link.url = "${Contents.baseUrl}/hlhjlive/Api/download"

            TMShareUtil.getInstance(this@NewLiveAty).shareLink(link)

        }

        // Like and unlike use the same request; the server's code decides the result, and any code
        // other than 1 shows the login dialog.
        header?.findViewById<LinearLayout>(R.id.loZan)?.setOnClickListener {
            /**
             * 点赞点踩
             */
            OkGo.post<String>(Contents.baseUrl + Contents.itsGood).params("token", TMSharedPUtil.getTMToken(this@NewLiveAty)).headers("token", TMSharedPUtil.getTMToken(this@NewLiveAty)).params("id", lid).params("type", 1)
                    .execute(object : StringCallback() {
                        override fun onSuccess(response: Response<String>?) {
                            var data = Gson().fromJson(response?.body(), BaseBean::class.java)
                            if (data.code == 1) {
                                // The shown count is read, changed by one and written back, so a
                                // shown "12" becomes "13" on like and goes back to "12" on unlike.
                                if (izZan == 1) {
                                    izZan = 0
                                    findViewById<TextView>(R.id.likeNum).text = (findViewById<TextView>(R.id.likeNum).text.toString().toInt() - 1).toString()


                                } else {
                                    findViewById<TextView>(R.id.likeNum).text = (findViewById<TextView>(R.id.likeNum).text.toString().toInt() + 1).toString()
                                    izZan = 1
                                }
                                // Repaints the heart icon and count colour to match the new izZan.
                                setZan(izZan)

                            } else {
                                var dialog = GoLoginDialog(this@NewLiveAty)
                                dialog.show()
                            }

                        }
                    })
        }
        findViewById<ImageView>(R.id.btSendComment).setOnClickListener {
            comment("")
        }
        findViewById<DanmakuVDPlayer>(R.id.videoPlayer).backButton.setOnClickListener {
            finish()
        }
        findViewById<DanmakuVDPlayer>(R.id.videoPlayer).onEditClickListener = this

        // Load-more appends the next page to datas, while refresh resets to page 1 and empties the
        // list before the request.
        findViewById<SpringView>(R.id.spView).setListener(object : SpringView.OnFreshListener {
            override fun onLoadmore() {
                page++;
                getComment()
            }

            override fun onRefresh() {
                page = 1;
                datas.clear()
                adp.notifyDataSetChanged()
                getComment()

            }

        })

        // The non-null assertion needs header to be inflated already, which initView does before
        // it calls this method.
        header?.findViewById<ImageView>(R.id.btColl)!!.setOnClickListener {
            if (isColl == 1) {
                //取消收藏
                OkGo.post<String>(Contents.baseUrl + Contents.cancelColl).headers("token", TMSharedPUtil.getTMToken(this@NewLiveAty)).params("star_id", sid
                ).execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>?) {

                        if (Gson().fromJson(response?.body(), BaseBean::class.java).code == 200) {
                            isColl = 0
                            header?.findViewById<ImageView>(R.id.btColl)!!.setImageResource(R.drawable.ic_sc_normal)
                            // Reports the cancel with type 2 and the star id; its response is
                            // ignored.
                            OkGo.post<String>(Contents.baseUrl + Contents.rememberColl).params("id", lid).params("token", TMSharedPUtil.getTMToken(this@NewLiveAty)).headers("token", TMSharedPUtil.getTMToken(this@NewLiveAty)).params("type", 2).params("sid", sid)
                                    .execute(object : StringCallback() {
                                        override fun onSuccess(response: Response<String>?) {

                                        }
                                    })
                            Toast.makeText(this@NewLiveAty, "取消成功", Toast.LENGTH_SHORT).show()

                        } else {
                            Toast.makeText(this@NewLiveAty, "取消失败", Toast.LENGTH_SHORT).show()

                        }
                    }

                })
                return@setOnClickListener
            }
            //收藏
            OkGo.post<String>(Contents.baseUrl + Contents.addColl).headers("token", TMSharedPUtil.getTMToken(this@NewLiveAty)).params("member_code", TMSharedPUtil.getTMUser(this@NewLiveAty).member_code).params("title", tittle).params("intro", tittle).params("app_id", Contents.appId)
                    .params("article_id", lid).params("tag", "").params("type", 2).params("pic", Contents.IMG_URL + intent.getStringExtra("imgThumb")).params("extend", extendStr).execute(object : StringCallback() {
                        override fun onSuccess(response: Response<String>?) {
                            var body = response?.body()
                            try {
                                // The body is first read as a BaseBean, and only on code 200 as a
                                // CollBean, whose data carries the new star_id.
                                if (Gson().fromJson(body!!, BaseBean::class.java).code == 200) {
                                    var bean = Gson().fromJson(body, CollBean::class.java)
                                    if (bean.code == 200) {
                                        isColl = 1
                                        Toast.makeText(this@NewLiveAty, "收藏成功", Toast.LENGTH_SHORT).show()
                                        sid = bean.data.star_id
                                        header?.findViewById<ImageView>(R.id.btColl)!!.setImageResource(R.drawable.ic_home_collection_selected)
                                        OkGo.post<String>(Contents.baseUrl + Contents.rememberColl).params("id", lid).params("token", TMSharedPUtil.getTMToken(this@NewLiveAty)).headers("token", TMSharedPUtil.getTMToken(this@NewLiveAty)).params("type", 2).params("sid", sid)
                                                .execute(object : StringCallback() {
                                                    override fun onSuccess(response: Response<String>?) {
                                                        var result = Gson().fromJson(response?.body(), BaseBean::class.java)
                                                    }
                                                })
                                    } else if (bean.code == 500) {
                                        var dialog = GoLoginDialog(this@NewLiveAty)
                                        dialog.show()
                                    }
                                } else {
                                    var dialog = GoLoginDialog(this@NewLiveAty)
                                    dialog.show()
                                }
                            } catch (e: Exception) {
                                // A null body or unparseable JSON also lands here and shows the
                                // login dialog.
                                var dialog = GoLoginDialog(this@NewLiveAty)
                                dialog.show()
                            }
                        }
                    })


        }

    }

    /**
     * Asks the server whether this member has collected this live and sets isColl, sid and the
     * collect icon to match.
     */
    private fun isColl() {
        OkGo.post<String>(Contents.baseUrl + Contents.isColl()).params("member_code", TMSharedPUtil.getTMUser(this@NewLiveAty).member_code).params("app_id", Contents.appId).params("article_id", lid).headers("token", TMSharedPUtil.getTMToken(this@NewLiveAty)).execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>?) {
                var body = response!!.body()
                try {
                    var bean = Gson().fromJson(body, CollBean::class.java)

                    /**
                     * 校验实体和数据状态
                     * 收藏
                     */
                    if (bean.code == 200) {
                        // On code 200, a message containing this character means not collected;
                        // any other message means collected, and the star id is kept for a later
                        // cancel.
                        if (bean.msg.contains("未")) {
                            isColl = 0
                            header?.findViewById<ImageView>(R.id.btColl)!!.setImageResource(R.drawable.ic_sc_normal)
                        } else {

                            isColl = 1
                            sid = bean.data.star_id
                            header?.findViewById<ImageView>(R.id.btColl)!!.setImageResource(R.drawable.ic_home_collection_selected)
                        }


                    }
                } catch (e: Exception) {
                    // A failed parse only resets the icon; isColl and sid keep their values, and a
                    // non-200 code changes nothing.
                    header?.findViewById<ImageView>(R.id.btColl)!!.setImageResource(R.drawable.ic_sc_normal)
                }

            }
        })
    }

    override fun sendDanMu(str: String?) {
        // Without a token, a login dialog is shown and nothing is sent. Once sent, the member's
        // own danmaku shows, marked, in the player they wrote it in (the full-screen copy while it shows).
        if (TMSharedPUtil.getTMToken(this@NewLiveAty).equals("") || TMSharedPUtil.getTMToken(this@NewLiveAty) == null) {
            var dialog = GoLoginDialog(this@NewLiveAty)
            dialog.show()
            return
        }
        // Only a reply with code 1 adds the text locally; the second argument of addDanmaku marks
        // it as the member's own.
        OkGo.get<String>(Contents.baseUrl + Contents.SEND_DANMU).params("token", TMSharedPUtil.getTMToken(this@NewLiveAty)).params("live_id", lid).params("vote_content", str).execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>?) {
                var bean = Gson().fromJson(response?.body(), BaseBean::class.java)
                if (bean != null && bean.code == 1) {
                    val player = findViewById<DanmakuVDPlayer>(R.id.videoPlayer)
                    ((player.fullWindowPlayer ?: player) as DanmakuVDPlayer).addDanmaku(str, true)
                }
            }
        })
    }

    /**
     * Must run after setContentView in the base class, since it looks up the list, player and
     * SpringView by id.
     */
    fun initView() {
        // Inflated with no parent so it can be handed to the adapter as a header view.
        header = LayoutInflater.from(this).inflate(R.layout.lo_live_detail, null)
        adp = NewLiveCommentAdp(datas)
        findViewById<RecyclerView>(R.id.recyclerview).adapter = adp
        findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adp.addHeaderView(header)
        // Gives the player an initial source and no title before the detail request returns.
        findViewById<DanmakuVDPlayer>(R.id.videoPlayer).setUp(url, false, "")

        findViewById<DanmakuVDPlayer>(R.id.videoPlayer).btnFull.setOnClickListener { //直接横屏
            orientationUtils?.resolveByClick()

            // Before initVideo has run, orientationUtils is null and the elvis gives 0, so nothing
            // rotates; otherwise a landscape result is turned back to portrait before the player
            // opens its own full-screen window.
            if ((orientationUtils?.isLand ?: 0) > 0) orientationUtils?.backToProtVideo()
            //第一个参数是否需要隐藏actionbar，第二个参数是否需要隐藏statusbar
            findViewById<DanmakuVDPlayer>(R.id.videoPlayer).startWindowFullscreen(this, false, true)
        }


        // The requests start here; setlistener comes after the header has been inflated because it
        // reaches the header's buttons.
        getData()
        getComment()
        setlistener()
        isColl()
    }

    /**
     * Requests the stored danmaku of this live and passes the whole response to the player, but
     * only when its code is 1.
     */
    private fun getDamu() {


        OkGo.get<String>(Contents.baseUrl + Contents.GET_DANMU).params("live_id", lid.toString()).execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>?) {
                var bean = Gson().fromJson(response?.body(), DanMuBean::class.java)
                if (bean != null && bean.code == 1) {
                    findViewById<DanmakuVDPlayer>(R.id.videoPlayer).addDanmu(bean)
                }
            }
        })
    }

    /**
     * The player is paused before and resumed after the activity's own lifecycle calls.
     */
    override fun onPause() {
        findViewById<DanmakuVDPlayer>(R.id.videoPlayer).onVideoPause()
        super.onPause()
    }

    override fun onResume() {
        findViewById<DanmakuVDPlayer>(R.id.videoPlayer).onVideoResume()
        super.onResume()
    }

    /**
     * Releases every video held by the shared GSYVideoManager, then the rotation listener.
     */
    override fun onDestroy() {
        GSYVideoManager.releaseAllVideos()
        orientationUtils?.releaseListener()
        super.onDestroy()
    }

    /**
     * Taps on the player's edit control do nothing here; sending goes through sendDanMu.
     */
    override fun onEditClick() {
    }

    /**
     * 1 paints the selected heart and a red count; any other value paints the normal heart and a
     * dark grey count.
     */
    fun setZan(isZan: Int) {
        // the header holds these; it is in the list only once the list has been laid out
        if (isZan == 1) {
            header!!.findViewById<ImageView>(R.id.imgZan).setImageResource(R.drawable.ic_home_praise_select)
            header!!.findViewById<TextView>(R.id.likeNum).setTextColor(Color.parseColor("#DF3434"))
        } else {
            header!!.findViewById<ImageView>(R.id.imgZan).setImageResource(R.drawable.ic_home_praise_normal)
            header!!.findViewById<TextView>(R.id.likeNum).setTextColor(Color.parseColor("#333333"))

        }
    }

    /**
     * Fills the header from the live detail and then builds the player; nothing happens unless the
     * code is 1.
     */
    private fun getData() {
        OkGo.get<String>(Contents.baseUrl + Contents.LIVE_DETAIL).params("live_id", lid).execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>?) {
                var data = Gson().fromJson(response?.body(), LiveDetailBean::class.java)
                if (data.code == 1) {
                    header?.findViewById<TextView>(R.id.tvTittle)?.setText(data.data.live_title)
                    header?.findViewById<TextView>(R.id.tvDes)?.setText(data.data.live_desc)
                    tittle = data.data.live_title
                    initVideo(data.data.live_source)
                    header?.findViewById<TextView>(R.id.likeNum)?.setText(data.data.laud_num.toString())
                    header?.findViewById<TextView>(R.id.commentNum)?.setText(data.data.comment_num.toString())
                    // Comments are allowed only when comment_status is 1; comment() reads this
                    // flag.
                    isComment = data.data.comment_status == 1
                    // The "check more" control shows only for descriptions longer than 40
                    // characters, so one of 41 shows it and one of 40 hides it.
                    if (data.data.live_desc.length > 40) {
                        header?.findViewById<TextView>(R.id.btCheckMore)?.visibility = View.VISIBLE
                    } else {
                        header?.findViewById<TextView>(R.id.btCheckMore)?.visibility = View.GONE

                    }
                    if (data.data.is_laud == 1) {
                        izZan = 1
                        setZan(1)

                    } else {
                        izZan = 0
                        setZan(0)

                    }
                }
            }
        })
    }


    /**
     * Each page is appended to datas; onStart shows the loading dialog, and both success and error
     * end the refresh or load-more animation and dismiss it.
     */
    private fun getComment() {
        OkGo.get<String>(Contents.baseUrl + Contents.COMMENT_LIST).params("live_id", lid).params("token", TMSharedPUtil.getTMToken(this@NewLiveAty)).headers("token", TMSharedPUtil.getTMToken(this@NewLiveAty)).params("page", page).execute(object : StringCallback() {
            override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>?) {
                super.onStart(request)
                loadingDialog.show()
            }

            override fun onSuccess(response: Response<String>?) {
                findViewById<SpringView>(R.id.spView).onFinishFreshAndLoad()
                loadingDialog.dismiss()
                var data = Gson().fromJson(response?.body(), CommentListBean::class.java)
                if (data.code == 1) {
                    datas.addAll(data.data)
                    adp.notifyDataSetChanged()
                }
            }

            override fun onError(response: Response<String>?) {
                super.onError(response)
                findViewById<SpringView>(R.id.spView).onFinishFreshAndLoad()
                loadingDialog.dismiss()
            }
        })
    }

    /**
     * Starts true so commenting is allowed until the detail says otherwise.
     */
    var isComment = true
    /**
     * The argument is not read; the text always comes from the input field.
     */
    private fun comment(str: String) {
        // The checks run in order: empty input returns silently, a missing token shows the login
        // dialog, and comments turned off by the detail show a toast.
        if (findViewById<EditText>(R.id.etContent).text.length == 0) {
            return
        }
        if (TMSharedPUtil.getTMToken(this@NewLiveAty).equals("") || TMSharedPUtil.getTMToken(this@NewLiveAty) == null) {
            var dialog = GoLoginDialog(this@NewLiveAty)
            dialog.show()
            return
        }
        if (!isComment) {
            Toast.makeText(this, "暂时不能评论", Toast.LENGTH_SHORT).show()

            return
        }

        OkGo.get<String>(Contents.baseUrl + Contents.COMMENT).params("live_id", lid).params("content", findViewById<EditText>(R.id.etContent).text.toString()).params("token", TMSharedPUtil.getTMToken(this@NewLiveAty)).execute(object : StringCallback() {
            override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>?) {
                super.onStart(request)
                loadingDialog.show()
            }

            override fun onSuccess(response: Response<String>?) {
                loadingDialog.dismiss()

                var data = Gson().fromJson(response?.body(), BaseBean::class.java)
                // Code 1 means posted; code 500 shows the login dialog, and any other code shows
                // the server's message.
                if (data.code == 1) {
                    Toast.makeText(this@NewLiveAty, "评论成功", Toast.LENGTH_SHORT).show()
                    findViewById<EditText>(R.id.etContent).setText("")
                    header?.findViewById<TextView>(R.id.commentNum)?.text = (header?.findViewById<TextView>(R.id.commentNum)?.text.toString().toInt() + 1).toString()
                    // After a successful post, the list is cleared and reloaded from the first
                    // page. The comment count in the header is raised by one locally.
                    page = 1
                    datas.clear()
                    adp.notifyDataSetChanged()
                    getComment()
                } else {
                    if (data.code == 500) {
                        var dialog = GoLoginDialog(this@NewLiveAty)
                        dialog.show()
                    } else {
                        Toast.makeText(this@NewLiveAty, data.msg, Toast.LENGTH_SHORT).show()

                    }
                }
            }

            // A failed post only dismisses the loading dialog and keeps the typed text.
            override fun onError(response: Response<String>?) {
                super.onError(response)
                loadingDialog.dismiss()
            }
        })
    }
}
