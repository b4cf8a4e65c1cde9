/*
 * Shows one news article: it finds the article id and thumbnail in the launch intent, builds a
 * JSON wrapper that describes how to reopen this screen natively, then starts the
 * collection-state, article-detail and comment-list requests. The article body is rendered in a
 * WebView. An optional video plays in a GSY player with an ad layer attached. Share, collect or
 * uncollect, and comment posting are handled by click listeners that read fields filled in by
 * initView and the detail response, such as itemId, tittleStr, thumb, extendStr and sid. Each Apis
 * request shows loadingDialog when subscribed and dismisses it in both the result and error
 * callbacks.
 */
package hlhj.fhp.newslib.activitys

import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.google.gson.Gson
import com.lzy.okgo.model.Response
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.pelnelix.ventures.bean.utils.TMSharedPUtil
import com.pelnelix.ventures.config.TMServerConfig
import com.pelnelix.ventures.share.bean.TMLinkShare
import com.pelnelix.ventures.share.util.TMShareUtil

import hlhj.fhp.newslib.BaseAty
import hlhj.fhp.newslib.Constant
import hlhj.fhp.newslib.R
import hlhj.fhp.newslib.adapters.CommentAdp
import hlhj.fhp.newslib.customview.GoLoginDialog
import hlhj.fhp.newslib.javabean.CollBean
import hlhj.fhp.newslib.javabean.CollBean2
import hlhj.fhp.newslib.javabean.CommentBean
import hlhj.fhp.newslib.javabean.ExtendBean
import hlhj.fhp.newslib.javabean.InfoDetailBean
import hlhj.fhp.newslib.javabean.PBean
import hlhj.fhp.newslib.network.Apis
import hlhj.fhp.newslib.network.CommentListAction
import hlhj.fhp.newslib.network.CustomAction
import hlhj.fhp.newslib.network.LoadingAction
import hlhj.fhp.newslib.network.Urls
import hlhj.fhp.newslib.utils.ToastUtil

import java.util.ArrayList

import mellaro.hlhj.fhp.adplayerhelper.AdHelper

class SpecialInfoAty : BaseAty() {

    /**
     * Backing list shared with adp, holding the inline comments shown on this screen.
     * disPatchComment only appends to it, so it has to be cleared before a reload or entries would
     * repeat.
     */
    val datas = ArrayList<CommentBean.DataBean>()


    /**
     * Chooses what btColl sends: a collect request when false, or a cancel request using sid when
     * true.
     */
    var isColl = false //是否被收藏
    /**
     * Assigned in initView; the comment callbacks call notifyDataSetChanged on it.
     */
    private lateinit var adp: CommentAdp
    /**
     * Written by the text watcher; false once the input is longer than 100 characters.
     */
    var canSend = true
    /**
     * Filled from the detail response, so a share or collect made before that response arrives
     * sends an empty title.
     */
    var tittleStr = ""
    private var des = ""
    /**
     * Star id taken from the collect or judgeColl response; the cancel request needs it.
     */
    var sid = ""//收藏的id
    /**
     * -1 means no id has been found yet; initView tries three intent sources in turn.
     */
    var itemId = -1
    var thumb: String? = ""
    /**
     * Built in initView and sent with both the collect and the history requests.
     */
    var extendStr = ""//外包一层额外的json
    /**
     * Kept so onResume can rebuild the player with the same source.
     */
    private var videoUrl = ""
    private var advUrl = ""
    /**
     * 0 blocks sending comments; it stays 1 unless the detail response sets it.
     */
    var isComment = 1

    override fun getContentId() = R.layout.aty_sepcial_info
    override fun initListener() {
        findViewById<ImageView>(R.id.btBack).setOnClickListener {
            finish()
        }

        findViewById<ImageView>(R.id.btGoShare).setOnClickListener {
            var shareStr = TMLinkShare()
            shareStr.title = tittleStr
            // Share link is the server's article page with this item's id appended as a query
            // parameter.
            shareStr.url = TMServerConfig.BASE_URL + "/application/hlhj_news/asset/article.html?id=" + itemId
            shareStr.description = tittleStr
            // A null thumb makes the check null != false, which is true, so null is passed
            // through. An absolute URL is kept as it is, and anything else is treated as relative:
            // "img/a.jpg" becomes Urls.base_URL + "/img/a.jpg".
            shareStr.thumb = if (thumb?.contains("http") != false) thumb else Urls.base_URL + "/" + thumb
            TMShareUtil.getInstance(this).shareLink(shareStr)
        }

        findViewById<ImageView>(R.id.btColl).setOnClickListener {
            val tmUser = TMSharedPUtil.getTMUser(this)
            if (isColl == false) {
                // Collects with type 1 and the extendStr wrapper, so the saved record carries the
                // data needed to reopen this article.
                Apis.collect(tmUser.getMember_code(), tittleStr, Urls.APPID, itemId.toString(), TMSharedPUtil.getTMToken(this)
                        , thumb,  1, extendStr)
                        .doOnSubscribe {
                            loadingDialog.show()
                        }
                        .subscribe({
                            loadingDialog.dismiss()
                            if (it.code == 200) {
                                val gson = Gson()
                                // The typed response is serialized back to JSON and parsed as
                                // CollBean to reach data.star_id.
                                val strr = gson.toJson(it)
                                val bean = gson.fromJson(strr, CollBean::class.java)
                                sid = bean.data!!.star_id.toString()
                                isColl = true
                                findViewById<ImageView>(R.id.btColl).setImageResource(R.drawable.ic_sc_select)
                            }else if(it.code == 500){
                                GoLoginDialog(this).show()
                            } else {
                                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
                            }
                        }, {
                            loadingDialog.dismiss()
                            it.printStackTrace()
                            Log.e("fhpp", "啥子错嘛" + it.toString())
                        })
            } else {
                Apis.cancleCollect(sid, TMSharedPUtil.getTMToken(this))
                        .doOnSubscribe {
                            loadingDialog.show()
                        }
                        .subscribe({
                            loadingDialog.dismiss()
                            if (it.code == 200) {
                                findViewById<ImageView>(R.id.btColl).setImageResource(R.drawable.ic_sc_normal)
                                isColl = false
                            } else {
                                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
                            }
                        }, {
                            // On failure only the dialog is closed; isColl and the icon keep their
                            // previous state.
                            loadingDialog.dismiss()
                        })
            }
        }

        findViewById<ImageView>(R.id.btExit).setOnClickListener {
            finish()
        }

        // Opens the full comment list for the same article id.
        findViewById<TextView>(R.id.btMore).setOnClickListener {
            var intent = Intent(this, CommentAty::class.java)
            intent.putExtra("id", itemId)
            startActivity(intent)
        }

        findViewById<ImageView>(R.id.btSend).setOnClickListener {
            // text is the message to toast. The branch that sends a request returns early, so only
            // the validation messages reach the final toast.
            val text =
                    if(isComment == 0){
                        "该内容暂时无法评论"
                    }else{
                        if (findViewById<EditText>(R.id.etContent).length() == 0) {
                            "评论内容不能为空"
                        } else {
                            if (canSend == false) {
                                "评论内容超过字数限制"
                            } else {
                                val userInfo = TMSharedPUtil.getTMUser(this)
                                Apis.doComment(itemId, userInfo.getMember_id(), findViewById<EditText>(R.id.etContent).text.toString(), TMSharedPUtil.getTMToken(this), "")
                                        .doOnSubscribe {
                                            Log.e("fhp","什么情况1")
                                            loadingDialog.show()
                                        }
                                        .subscribe({
                                            Log.e("fhp","什么情况2")
                                            loadingDialog.dismiss()
                                            // The comment API uses its own codes: 1 means success,
                                            // and 0 or 500 open the login dialog. The collect API,
                                            // by contrast, uses 200.
                                            if (it.code == 1) {
                                                ToastUtil.toast("评论成功")
                                                // Clears the list before disPatchComment appends the
                                                // fresh top comments, so no entries repeat.
                                                datas.clear()
                                                adp.notifyDataSetChanged()
                                                disPatchComment()
                                            } else if (it.code == 0){
                                                GoLoginDialog(this).show()
                                            }else if(it.code == 500){
                                                GoLoginDialog(this).show()
                                            } else {
                                                ToastUtil.toast(it.message)
                                            }
                                            // Clears the input after any response; a network error
                                            // leaves the text in place.
                                            findViewById<EditText>(R.id.etContent).setText("")
                                        }, {
                                            loadingDialog.dismiss()
                                            it.printStackTrace()
                                        })
                                return@setOnClickListener
                            }
                        }

            }
            ToastUtil.toast(text)
        }

        findViewById<EditText>(R.id.etContent).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Shows a live counter; for example, 101 characters shows "101/100" and makes
                // canSend false.
                findViewById<TextView>(R.id.numCurrent).text = s?.length.toString() + "/" + 100
                // The limit is inclusive: exactly 100 characters can still be sent.
                canSend = s?.length!! <= 100
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    override fun initView() {

        // The theme colour is applied only when a non-empty value is stored; it is passed to
        // Color.parseColor.
        if(TMSharedPUtil.getTMThemeColor(this).length > 0){//设置导航栏颜色
            findViewById<TextView>(R.id.dv1).setBackgroundColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(this)))
        }

        itemId = intent.getIntExtra("id", -1)
        thumb = intent.getStringExtra("thumb")

        // Second source: a JSON "paramStr" extra parsed into PBean for the id and thumb.
        if(itemId == -1){
            var paramStr = intent.getStringExtra("paramStr")
            Log.e("fhp","获取到的Json传参" + paramStr)
            if(paramStr != null){
                var pbean = Gson().fromJson(paramStr,PBean::class.java)
                itemId = pbean.article_id
                thumb = pbean.thumb
            }
        }

        // Third source: the "multi_window_arguments" extra, in the same PBean JSON form.
        if(itemId == -1){//应对分屏模式状态下获取传递过来的参数

            var paramStr = intent.extras.getString("multi_window_arguments")
            if(paramStr != null){
                var pbean = Gson().fromJson(paramStr,PBean::class.java)
                itemId = pbean.article_id
                thumb = pbean.thumb
            }
        }

        //外包多一层json体
        var pbean = PBean()
        pbean.article_id = itemId
        pbean.thumb = thumb
        var extendBean = ExtendBean()
        var androidInfoBean = ExtendBean.AndroidInfoBean()
        androidInfoBean.isNativeX = true
        androidInfoBean.src = "hlhj.fhp.newslib.activitys.SpecialInfoAty"
        androidInfoBean.paramStr = "" + Gson().toJson(pbean)
        androidInfoBean.wwwFolder = ""
        var iosInfoBean = ExtendBean.IosInfoBean()
        iosInfoBean.isNativeX = true
        iosInfoBean.src = "HLHJNewDetailsController"
        iosInfoBean.paramStr = "" + Gson().toJson(pbean)
        iosInfoBean.wwwFolder = ""
        extendBean.androidInfo = androidInfoBean
        extendBean.iosInfo = iosInfoBean
        extendStr = Gson().toJson(extendBean)
        Log.e("fhppp", "自己包装的json" + extendStr)
        //外包一层json体 end


        findViewById<TextView>(R.id.tvTittle).text = "详情"

        findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webView).webViewClient = object : WebViewClient() {
            // The comment header and list are revealed only after the page finishes loading, so
            // they appear under the rendered body.
            override fun onPageFinished(view: WebView?, url: String?) {
                findViewById<TextView>(R.id.tv_C).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.comment_list).visibility = View.VISIBLE
                super.onPageFinished(view, url)
            }
        }
        findViewById<WebView>(R.id.webView).webChromeClient = object : WebChromeClient() {

        }
        adp = CommentAdp(R.layout.news_comment_item, datas)
        findViewById<RecyclerView>(R.id.comment_list).adapter = adp
        findViewById<RecyclerView>(R.id.comment_list).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)



        // judgeColl and disPatchData start their requests independently; disPatchData also starts
        // the comment request.
        judgeColl()
        disPatchData()
        // Hides the player's built-in back button; the screen has its own back and exit buttons.
        findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer).backButton.visibility = View.GONE
    }

    //新增浏览记录
    private fun addHis() {
        // Records a history entry with the same title, thumb and extendStr as a collect. It is
        // called from the detail callback, after tittleStr is set. Errors are only printed.
        Apis.addHis(TMSharedPUtil.getTMUser(this).getMember_code(), tittleStr, Urls.APPID, itemId.toString(), TMSharedPUtil.getTMToken(this)
                , thumb,  1, extendStr)
                ?.doOnSubscribe {
                }
                ?.subscribe({

                }, {
                    it.printStackTrace()
                })
    }

    //判断是否已收藏
    private fun judgeColl() {
        // Passes the package name and item id, and gets back a raw string that is parsed below.
        Apis.isColl(TMSharedPUtil.getTMUser(this).getMember_code(), "hlhj.fhp.newslib", itemId.toString(), this)
                .doOnSubscribe {
                    loadingDialog.show()
                }
                .subscribe({
                    loadingDialog.dismiss()
                    try {
                        val bean = Gson().fromJson(it, CollBean::class.java)
                        if (bean.code == 200) {
                            // A message containing "未" is read as not collected. Any other message
                            // is read as collected, and star_id is stored for a later cancel.
                            if (bean.msg!!.contains("未")) {
                                findViewById<ImageView>(R.id.btColl).setImageResource(R.drawable.ic_sc_normal)
                                isColl = false
                            } else {
                                sid = bean.data!!.star_id.toString()
                                findViewById<ImageView>(R.id.btColl).setImageResource(R.drawable.ic_sc_select)
                                isColl = true
                            }
                        }
                    } catch (e: Exception) {
                        // If parsing as CollBean throws, or bean.msg or bean.data is null, the
                        // string is parsed again as CollBean2, and code 200 there means not
                        // collected.
                        var bean2 = Gson().fromJson(it, CollBean2::class.java)
                        if (bean2.code == 200) {
                            findViewById<ImageView>(R.id.btColl).setImageResource(R.drawable.ic_sc_normal)
                            isColl = false
                        }

                    }

                }, {
                    loadingDialog.dismiss()
                    it.printStackTrace()
                })
    }

    private fun disPatchData() {
        // LoadingAction runs when the request is subscribed; onResult dismisses the dialog itself.
        Apis.getInfoDetail(itemId)
                .doOnSubscribe(LoadingAction(this))
                .subscribe(object : CustomAction<Response<InfoDetailBean>> {
                    override fun onResult(t: Response<InfoDetailBean>) {
                        loadingDialog.dismiss()
                        val data = t.body().data
                        findViewById<TextView>(R.id.tv_Tittle).text = data.title
                        tittleStr = data.title
                        findViewById<TextView>(R.id.tvTittleTextView).text = tittleStr
                        des = data.title
                        // is_comment is read inside a try, so a failure keeps the default value of
                        // 1.
                        try {
                        isComment = data.is_comment
                        }catch (e:Exception){}
                        findViewById<TextView>(R.id.tv_Time).text = data.add_time.toString() + ""


                        // The video area is shown only for a non-null, non-empty URL; otherwise it
                        // is hidden.
                        if (data.video_url != null && data.video_url.length != 0) {
                            findViewById<RelativeLayout>(R.id.videoFather).visibility = View.VISIBLE
                            videoUrl = data.video_url

                            GSYVideoHelper.GSYVideoHelperBuilder()
                                    .setHideStatusBar(true)//隐藏状态栏
                                    .setNeedLockFull(true)
                                    .setCacheWithPlay(true)//缓存
                                    .setUrl(data.video_url)
                                    .setVideoTitle(data.title)
                                    .setAutoFullWithSize(true)
                                    .build(findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer))
                            // Attaches the ad player from Constant.ads to the same player and its
                            // parent layout.
                            AdHelper.setAdPlayer(this@SpecialInfoAty, findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer), findViewById<RelativeLayout>(R.id.videoFather) as ViewGroup, Constant.ads, 0.7F, 0.8F)
                        } else {
                            findViewById<RelativeLayout>(R.id.videoFather).visibility = View.GONE
                        }

                        // Adds a style to every img tag so images scale to the WebView width: <img
                        // src=a> becomes <img style='max-width:100%;height:auto;' src=a>.
                        var content = data.content.replace("<img", "<img style='max-width:100%;height:auto;'");
                        // The base URL lets relative image and link paths in the content resolve
                        // against the server.
                        findViewById<WebView>(R.id.webView).loadDataWithBaseURL(Urls.base_URL, content, "text/html", "utf-8", null)

                        findViewById<TextView>(R.id.tv_auther).text = data.release+""

                        // Called here because the history record needs the title that was just
                        // set.
                        addHis()
                    }
                })

        // The comment request starts right away, in parallel with the detail request rather than
        // after it.
        disPatchComment()
    }

    override fun onResume() {
        super.onResume()
        // When the player reports state 5, it is rebuilt from the stored videoUrl and des and the
        // ad is attached again; any other state is simply resumed.
        if (findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer).currentState == 5) {
            GSYVideoHelper.GSYVideoHelperBuilder()
                    .setHideStatusBar(true)//隐藏状态栏
                    .setNeedLockFull(true)
                    .setCacheWithPlay(true)//缓存
                    .setUrl(videoUrl)
                    .setVideoTitle(des)
                    .setAutoFullWithSize(true)
                    .build(findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer))
            AdHelper.setAdPlayer(this@SpecialInfoAty, findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer), findViewById<RelativeLayout>(R.id.videoFather) as ViewGroup, Constant.ads, 0.7F, 0.8F)
        } else {
            findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer).onVideoResume()
        }
    }


    override fun onPause() {
        super.onPause()
        // Pauses playback whenever the screen is paused.
        findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer).onVideoPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases every video held by GSYVideoManager when the screen is destroyed.
        GSYVideoManager.releaseAllVideos()
    }

    /**
     * Appends up to three comments to datas and never clears it, so callers clear it first. With 5
     * comments, items 0 to 2 are added and btMore is shown; with exactly 3, all are added and
     * btMore is hidden.
     */
    fun disPatchComment() {
        Apis.getCommentList(itemId, TMSharedPUtil.getTMToken(this))
                .doOnSubscribe(LoadingAction(this))
                .subscribe(object : CommentListAction<CommentBean>(this) {
                    override fun onResult(data: CommentBean) {
                        loadingDialog.dismiss()

                        if (data.code == 1) {
                            if (data.data.size > 3) {
                                datas.add(data.data.get(0))
                                datas.add(data.data.get(1))
                                datas.add(data.data.get(2))
                                findViewById<TextView>(R.id.btMore).visibility = View.VISIBLE
                                adp.notifyDataSetChanged()
                            } else {
                                datas.addAll(data.data)
                                adp.notifyDataSetChanged()
                                findViewById<TextView>(R.id.btMore).visibility = View.GONE
                            }
                        }
                    }
                })
    }
}
