/*
 * Shows the signed-in user's own posts as a paged, pull-to-refresh list, with a header button that
 * opens the posting screen. getData requests one page using the stored token and either replaces
 * or extends datas, which the quick adapter binds. onResume and onRefresh reset page to 0 and
 * clear the list, and onLoadmore increments page. Each row binds avatar, name, time, text, an
 * image grid or video thumbnail, a like toggle, share and its comments; like and reply actions
 * call the server and then patch the bound item in place. A server code of 500 opens a login
 * dialog, and both of its buttons close this screen.
 */
package hlhj.fhp.burst.activitys

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.liaoinstan.springview.container.DefaultFooter
import com.liaoinstan.springview.container.DefaultHeader
import com.liaoinstan.springview.widget.SpringView
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.pelnelix.ventures.base.TMActivity
import com.pelnelix.ventures.bean.utils.TMSharedPUtil
import com.pelnelix.ventures.share.bean.TMLinkShare
import com.pelnelix.ventures.share.util.TMShareUtil
import hlhj.fhp.burst.Contents
import hlhj.fhp.burst.GlideUtil
import hlhj.fhp.burst.MyListView
import hlhj.fhp.burst.R
import hlhj.fhp.burst.TimeUtils
import hlhj.fhp.burst.adapter.CommentAdp2
import hlhj.fhp.burst.adapter.NineGridAdp
import hlhj.fhp.burst.bean.BaseBean
import hlhj.fhp.burst.bean.MyBurstBean
import hlhj.fhp.burst.camera.util.LogUtil
import hlhj.fhp.burst.customView.EditPop
import hlhj.fhp.burst.customView.LoadingDialog
import hlhj.fhp.burst.ninegrid.NineGridView
import kotlinx.android.synthetic.main.activity_my_burst_aty.*
import kotlinx.android.synthetic.main.my_head.view.*
import java.io.Serializable

/**
 * Implements SpringView.OnFreshListener so the SpringView pull gestures call onRefresh and
 * onLoadmore on this activity.
 */
class MyBurstAty : TMActivity(), SpringView.OnFreshListener {

    /**
     * Backing list shared with adp. getData fills it, and the comment callbacks change entries in
     * it, indexed by adapter position minus one because the header takes position 0.
     */
    val datas = ArrayList<MyBurstBean.DataBean>()
    /**
     * Assigned in initView, which runs inside onCreate. onResume uses it right afterwards, so
     * initView must stay in onCreate.
     */
    private lateinit var adp: BaseQuickAdapter<MyBurstBean.DataBean, BaseViewHolder>
    private lateinit var headView: View
    /**
     * Shown in each request's onStart and dismissed in both onSuccess and onError.
     */
    lateinit var loadingDialog: LoadingDialog
    /**
     * Shown when a request answers with code 500. The listener set in onCreate makes both of its
     * buttons finish this activity.
     */
    lateinit var  goLoginDialog:GoLoginDialog     //去登录的弹窗
    /**
     * Page number sent to the server. onResume replaces the initial 1 with 0 before the first
     * request, and onLoadmore increments it from there.
     */
    private var page = 1
    /**
     * setContentView must come before any synthetic view access such as loTittle. The dialogs are
     * built before initView so the adapter callbacks and the load started in onResume can use
     * them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_burst_aty)
        // A stored theme color, when present, tints the title bar. Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        if (TMSharedPUtil.getTMThemeColor(this) != null && TMSharedPUtil.getTMThemeColor(this).length > 0) {
            loTittle.setBackgroundColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(this)))//主题色
        }
        loadingDialog = LoadingDialog(this)
        goLoginDialog = GoLoginDialog(this)

        goLoginDialog.setListener(object :GoLoginDialog.OnCancelListener{
            override fun cancle() {
                finish()
            }

            override fun yes() {
                finish()
            }

        })

        initView()
        initListener()
    }

    private fun initListener() {
        btExit.setOnClickListener { finish() }
    }

    private fun initView() {
        initSp()
        // Inflated without a parent and later added through addHeaderView, so it takes adapter
        // position 0 and shifts every post down by one.
        headView = LayoutInflater.from(this).inflate(R.layout.my_head, null)
        // With a theme color set, the header button gets a 2 px outline and text in that color.
        // The cast assumes the button's background is a GradientDrawable.
        if (!TextUtils.isEmpty(TMSharedPUtil.getTMThemeColor(this))) {
            var drawable: GradientDrawable = headView.btGoBurst.background as GradientDrawable
            var color = Color.parseColor(TMSharedPUtil.getTMThemeColor(this))
            drawable?.setStroke(2, color)
            headView.btGoBurst.background = drawable

            headView.btGoBurst.setTextColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(this)))
        }
        // Opens ToBurstAty. When the user comes back, onResume reloads the list from the start, so
        // a new post appears without a manual refresh.
        headView.btGoBurst.setOnClickListener {
            val intent = Intent(this, ToBurstAty::class.java)
            startActivity(intent)
        }
        // Binds one post per row. Rows are recycled, so the branches below set visibility,
        // adapters and listeners again on every bind rather than relying on a previous bind.
        adp = object : BaseQuickAdapter<MyBurstBean.DataBean, BaseViewHolder>(R.layout.burst_item, datas) {
            override fun convert(helper: BaseViewHolder?, item: MyBurstBean.DataBean?) {
                LogUtil.e("info",Contents.PUBLICK_URL+item?.iconName?.replace("\\", "/"))
                // Avatar paths containing http are loaded as given; any other path is joined to
                // PUBLICK_URL with a slash. Backslashes become forward slashes in both cases, e.g.
                // upload\a.jpg loads from PUBLICK_URL/upload/a.jpg.
                if (item?.head_pic != null) {
                    if(item.head_pic.contains("http")){
                        Glide.with(mContext).load(item?.head_pic?.replace("\\", "/"))
                                .apply(GlideUtil.loadHeadOption())
                                .into(helper!!.getView(R.id.userIcon))
                    } else{
                        Glide.with(mContext).load(Contents.PUBLICK_URL+"/"+item?.head_pic?.replace("\\", "/"))
                                .apply(GlideUtil.loadHeadOption())
                                .into(helper!!.getView(R.id.userIcon))
                    }
                }

                // The nickname is shown when it is non-empty, otherwise the account name.
                if (!item?.member_nickname.isNullOrEmpty()) {
                    helper?.setText(R.id.userName, item?.member_nickname)
                } else {
                    helper?.setText(R.id.userName, item?.member_name)
                }

                helper?.setText(R.id.tvContent, item?.content)//爆料的内容
                // The like handler below reads this text back as the current count, so it has to
                // stay a plain integer.
                helper?.setText(R.id.btZan, item?.laud_num.toString() + "")//赞的个数


                // An address that is empty or the literal "0" counts as absent, and only the
                // relative time is shown. Otherwise the time, the 发布于 label and the address are
                // joined into one string.
                if (!item?.address.isNullOrEmpty() && item?.address != "0") {
                    val mothh = item?.create_at!!.toLong()
                    val mTh = StringBuilder().append(TimeUtils.convertTimeToFormat(mothh!!))
                            .append("发布于")
                            .append(item?.address)
                            .toString()
                    helper?.setText(R.id.tvHowLong, mTh)//多久之前
                }else{
                    val mothh = item?.create_at!!.toLong()
                    val mTh = TimeUtils.convertTimeToFormat(mothh!!)
                    helper?.setText(R.id.tvHowLong, mTh)//多久之前
                }

                val nineGridView = helper?.getView<NineGridView>(R.id.nineGrideView)
                val btCheckAllContent = helper?.getView<TextView>(R.id.btCheckAllContent)//查看全文的按钮
                val mTvContent = item?.content
                // The !! requires content to be present. Its length alone decides whether the
                // read-full-text button appears.
                val integer = mTvContent!!.length
                // The read-full-text button is shown only when the content is longer than 70
                // characters. Tapping it sets the content text's maxLines to 20.
                if (integer > 70) {
                    btCheckAllContent?.visibility = View.VISIBLE
                    btCheckAllContent?.setOnClickListener {
                        helper?.getView<TextView>(R.id.tvContent)?.maxLines = 20
                    }
                } else {
                    btCheckAllContent?.visibility = View.GONE
                }

                val btCheckAll = helper?.getView<TextView>(R.id.btCheckAll) //查看全部的按钮
                val thumbLo = helper?.getView<RelativeLayout>(R.id.thumbLo) //视频缩略图
                val imgThumb = helper?.getView<ImageView>(R.id.imgThumb) //视频缩略图图片


               helper?.getView<ImageView>(R.id.btComment)//  评论按钮  // 1.写评论,2.显示三条评论,3.显示全部评论


                val btZan = helper?.getView<TextView>(R.id.btZan)

                val btShare = helper?.getView<ImageView>(R.id.btShare)
                // Image posts (source_type 1) take their first source as the share thumbnail, and
                // any other type uses video_thumb. The link is the hosted page with the post id
                // appended.
                btShare!!.setOnClickListener {//分享
                    val tmLinkShare = TMLinkShare()
                    tmLinkShare.description = "" + item?.content
                    tmLinkShare.title = "爆料"
                    if (item?.source_type == 1) {
                        if (item.source.size > 0) {
                            tmLinkShare.thumb = Contents.PUBLICK_URL + item.source[0] as String
                        }
                    } else {
                        tmLinkShare.thumb = Contents.PUBLICK_URL + item?.video_thumb
                    }
                    tmLinkShare.url = "" + Contents.PUBLICK_URL + "/application/hlhjburst/asset/index.htm?id=" + item!!.id
                    TMShareUtil.getInstance(mContext).shareLink(tmLinkShare);
                }

                // The like icon is set from is_laud on every bind: 1 shows the filled icon, and
                // any other value shows the plain one. setBounds is needed because
                // setCompoundDrawables draws with the bounds already set on the drawable.
                if (item != null && item!!.is_laud == 1) {
                    val mDrawable = resources.getDrawable(R.drawable.ic_bl_dianzan1)
                    mDrawable?.setBounds(0, 0, mDrawable.minimumWidth, mDrawable.minimumHeight)
                    btZan?.setCompoundDrawables(mDrawable, null, null, null)
                } else {
                    val mDrawable = resources.getDrawable(R.drawable.ic_bl_dianzan)
                    mDrawable?.setBounds(0, 0, mDrawable.minimumWidth, mDrawable.minimumHeight)
                    btZan?.setCompoundDrawables(mDrawable, null, null, null)
                }



                //点赞
                btZan?.setOnClickListener {
                    // The same endpoint likes and unlikes; only the token and post id are sent. On
                    // code 1 the row flips is_laud and moves the shown count by one from the
                    // current text. For example, a liked post showing 5 becomes 4 with is_laud 0.
                    // Because the item itself is updated, a later rebind shows the same state.
                    OkGo.get<String>(Contents.PUBLICK_URL + Contents.DIANZAN)
                            .params("token", TMSharedPUtil.getTMToken(this@MyBurstAty))
                            .params("burst_id", item!!.id)
                            .execute(object : StringCallback() {
                                override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>?) {
                                    super.onStart(request)
                                    loadingDialog.show()
                                }

                                override fun onSuccess(response: Response<String>?) {
                                    loadingDialog.dismiss()
                                    val body = response?.body()
                                    val bean = Gson().fromJson(body!!, BaseBean::class.java)
                                    if (bean.code == 1) {
                                        val mDrawable: Drawable
                                        if (item != null && item!!.is_laud == 1) {
                                            //已经点赞
                                            mDrawable = resources.getDrawable(R.drawable.ic_bl_dianzan)
                                            btZan?.text = (btZan.text.toString().toInt() - 1).toString()
                                            item.is_laud = 0
                                        } else {
                                            btZan?.text = (btZan.text.toString().toInt() + 1).toString()
                                            mDrawable = resources.getDrawable(R.drawable.ic_bl_dianzan1)
                                            item?.is_laud = 1

                                        }
                                        mDrawable?.setBounds(0, 0, mDrawable.minimumWidth, mDrawable.minimumHeight)
                                        btZan?.setCompoundDrawables(mDrawable, null, null, null)
                                    }else if(bean.code==500){

                                        // The isShowing check keeps repeated 500 replies from
                                        // opening the dialog again while it is already up.
                                        if(!goLoginDialog.isShowing){
                                            goLoginDialog.show()
                                        }

                                    }
                                }

                                // Only hides the loading dialog; the icon, count and is_laud stay
                                // as they were.
                                override fun onError(response: Response<String>?) {
                                    super.onError(response)
                                    loadingDialog.dismiss()
                                }

                            })
                }

                //评论
                helper?.getView<ImageView>(R.id.btComment)?.setOnClickListener {
                    // Writes a top-level comment, with "0" passed as the parent id. On success the
                    // comment is added to the post at adapter position minus one, to skip the
                    // header, and the whole list is rebound so the comment area is rebuilt.
                    EditPop(mContext, item!!.id.toString(), "0", object : EditPop.CommentSuccessListener {
                        override fun commmentSuccess(str: String, id: String) {
                            //在list中也添加
                            val commentBean = MyBurstBean.DataBean.CommentBean()
                            commentBean.id = id.toInt()
                            commentBean.one_member_name = TMSharedPUtil.getTMUser(mContext).member_name
                            commentBean.one_member_nickname = TMSharedPUtil.getTMUser(mContext).member_real_name
                            commentBean.one_content = str
                            datas[helper!!.adapterPosition - 1].comment.add(commentBean)
                            notifyDataSetChanged()

                        }

                    }).showAtLocation(findViewById<RelativeLayout>(R.id.father), Gravity.CENTER_VERTICAL, 0, 0)
                }

                //图片或视频
                val nineRcy = helper?.getView<RecyclerView>(R.id.nineRcy)
                // source_type 1 shows a three-column image grid when it has sources, 2 shows the
                // video thumbnail, and any other value hides both.
                if (item != null && item!!.source_type == 1) {
                    //图片
                    thumbLo?.visibility = View.GONE
                    if (item.source.size > 0) {
                        nineRcy?.visibility = View.VISIBLE
                        val nineGridAdp = NineGridAdp(item.source as ArrayList<String>)
                        val gridLayoutManager = GridLayoutManager(mContext, 3)
                        gridLayoutManager.isAutoMeasureEnabled = true//自动算高度
                        nineRcy!!.layoutManager = gridLayoutManager
                        nineRcy!!.adapter = nineGridAdp
                        // Every cell opens the preview with the full image list; the tapped
                        // position is not sent.
                        nineGridAdp.setOnItemClickListener { adapter, view, position ->
                            val intent = Intent(mContext, PreviewAtyBurst::class.java)
                            intent.putExtra("imgs", item.source as ArrayList<String>)
                            startActivity(intent)
                        }
                    } else {
                        nineRcy?.visibility = View.GONE
                    }
                } else {
                    if (item != null && item!!.source_type == 2) {
                        //视频
                        thumbLo?.visibility = View.VISIBLE
                        nineRcy?.visibility = View.GONE
                        // The player gets the first source as its URL unchanged, and the thumbnail
                        // with PUBLICK_URL prefixed. The row's own thumbnail is loaded through
                        // GlideUtil from video_thumb as stored.
                        thumbLo?.setOnClickListener {
                            val intent = Intent(mContext, VideoPlayAty::class.java)
                            intent.putExtra("url", item.source[0] as String)
                            intent.putExtra("img", Contents.PUBLICK_URL + item?.video_thumb)
                            startActivity(intent)
                        }
                        GlideUtil.loadImg(mContext, item.video_thumb, imgThumb)
                        //缩略图
                    } else {
                        nineRcy?.visibility = View.GONE
                        thumbLo?.visibility = View.GONE
                    }
                }


                var mCommentAdp2: CommentAdp2? = null
                var mListView: MyListView? = null

                // More than three comments shows three plus a view-all button, one to three shows
                // them all, and none gives an empty list. Each case sets a new adapter because the
                // list view is reused across rows.
                if (item!!.comment.size > 0) {
                    if (item.comment.size > 3) {
                        //大于三条,显示查看全部按钮
                        btCheckAll?.visibility = View.VISIBLE
                        // Each add inserts at index 0, so the order is reversed: comments [a, b,
                        // c, d] give mData [c, b, a]. mData is a separate list, so replies
                        // appended later to the end of item.comment stay outside these three.
                        var mData = ArrayList<MyBurstBean.DataBean.CommentBean>()
                        mData.add(0, item.comment[0])
                        mData.add(0, item.comment[1])
                        mData.add(0, item.comment[2])

                        mCommentAdp2 = CommentAdp2(mContext, mData)
                        mListView = helper?.getView<MyListView>(R.id.commentListView)
                        mListView?.adapter = mCommentAdp2
                        // Opens the detail screen with type 2 and the whole item as Serializable,
                        // and also sends several of its fields one by one.
                        btCheckAll?.setOnClickListener {
                            startActivity(Intent(mContext, BurstDetailAty::class.java).apply {
                                putExtra("type", "2")
                                putExtra("bean", item as Serializable)
                                // the detail shows the tip from these, as the feed hands them on
                                putExtra("id", item.id)
                                putExtra("nickName", item.member_nickname)
                                putExtra("time", TimeUtils.convertTimeToFormat(item.create_at.toLong()))
                                putExtra("content", item.content)
                                putExtra("icon", item.iconName)
                            })
                        }

                        // position indexes mData, so the parent comment comes from the three
                        // shown, in their reversed order, not from item.comment.
                        mListView?.setOnItemClickListener { parent, view, position, id ->
                            //item 位置，id  设置评论
                            EditPop(mContext, item.id.toString(), mData[position].id.toString(), object : EditPop.CommentSuccessListener {
                                override fun commmentSuccess(str: String, id: String) {
                                    //在list中也添加
                                    val commentBean = MyBurstBean.DataBean.CommentBean()
                                    commentBean.id = id.toInt()
                                    commentBean.member_nickname = TMSharedPUtil.getTMUser(mContext).member_real_name
                                    commentBean.member_name = TMSharedPUtil.getTMUser(mContext).member_name


                                    // The reply's one_member fields name the comment being
                                    // answered: its member_name pair when member_name is set,
                                    // otherwise its own one_member pair. The replier's real name
                                    // goes into member_nickname.
                                    if (!mData[position].member_name.isNullOrEmpty()) {
                                        commentBean.one_member_name = mData[position].member_name
                                        commentBean.one_member_nickname = mData[position].member_nickname
                                    } else {
                                        commentBean.one_member_name = mData[position].one_member_name
                                        commentBean.one_member_nickname = mData[position].one_member_nickname
                                    }
                                    commentBean.content = str
                                    commentBean.one_content = str
                                    datas[helper!!.adapterPosition - 1].comment.add(commentBean)
                                    notifyDataSetChanged()
                                }

                            }).showAtLocation(findViewById<RelativeLayout>(R.id.father), Gravity.CENTER_VERTICAL, 0, 0)
                        }


                    } else {
                        if (item.comment.size == 0) {
                            btCheckAll?.visibility = View.GONE
                            //评论为0
                            var mData = ArrayList<MyBurstBean.DataBean.CommentBean>()
                            mCommentAdp2 = CommentAdp2(mContext, mData)
                            mListView = helper?.getView<MyListView>(R.id.commentListView)
                            mListView?.adapter = mCommentAdp2

                        } else {
                            //评论不超过三条
                            btCheckAll?.visibility = View.GONE
                            // Here the adapter wraps item.comment itself, so the click position
                            // below matches an index in item.comment directly.
                            mCommentAdp2 = CommentAdp2(mContext, item.comment as ArrayList<MyBurstBean.DataBean.CommentBean>)
                            mListView = helper?.getView<MyListView>(R.id.commentListView)
                            mListView?.adapter = mCommentAdp2
                            mListView?.setOnItemClickListener { parent, view, position, id ->
                                EditPop(mContext, item.id.toString(), item.comment[position].id.toString(), object : EditPop.CommentSuccessListener {
                                    override fun commmentSuccess(str: String, id: String) {
                                        //在list中也添加
                                        val commentBean = MyBurstBean.DataBean.CommentBean()
                                        commentBean.id=id.toInt()
                                        commentBean.member_nickname = TMSharedPUtil.getTMUser(mContext).member_real_name
                                        commentBean.member_name = TMSharedPUtil.getTMUser(mContext).member_name
                                        if (!item.comment[position].member_name.isNullOrEmpty()) {
                                            commentBean.one_member_name = item.comment[position].member_name
                                            commentBean.one_member_nickname = item.comment[position].member_nickname
                                        } else {
                                            commentBean.one_member_name = item.comment[position].one_member_name
                                            commentBean.one_member_nickname = item.comment[position].one_member_nickname
                                        }
                                        commentBean.content = str
                                        commentBean.one_content = str
                                        datas[helper!!.adapterPosition-1].comment.add(commentBean)
                                        notifyDataSetChanged()
                                    }

                                }).showAtLocation(findViewById<RelativeLayout>(R.id.father), Gravity.CENTER_VERTICAL, 0, 0)
                            }
                        }
                    }
                } else {
                    // No comments: the view-all button is hidden and an empty adapter replaces
                    // whatever the recycled row showed before.
                    btCheckAll?.visibility = View.GONE
                    var mData = ArrayList<MyBurstBean.DataBean.CommentBean>()
                    mCommentAdp2 = CommentAdp2(mContext, mData)
                    mListView = helper?.getView<MyListView>(R.id.commentListView)
                    mListView?.adapter = mCommentAdp2
                }


            }

        }

        recyclerview.adapter = adp
        recyclerview.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The header is added after the adapter is attached. This is the offset that the
        // adapterPosition - 1 lookups in the comment callbacks undo.
        adp.addHeaderView(headView)
    }

    /**
     * Registers this activity as the refresh listener, so a pull down calls onRefresh and a pull
     * up calls onLoadmore.
     */
    private fun initSp() {
        spView.setHeader(DefaultHeader(this))
        spView.setFooter(DefaultFooter(this))
        spView.setListener(this)
    }


    /**
     * Requests the current page, sending the stored token both as a query parameter and as a
     * header. Code 1 fills datas, 500 opens the login dialog, and any other code changes nothing.
     * The SpringView indicator is stopped on both success and error.
     */
    private fun getData() {
        val request = OkGo.get<String>(Contents.PUBLICK_URL + Contents.MYBUrst)
                .params("token", TMSharedPUtil.getTMToken(this))
                .headers("token",TMSharedPUtil.getTMToken(this))
                .params("page", page)
        request.execute(object : StringCallback() {
            override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>?) {
                super.onStart(request)
                loadingDialog.show()
            }

            override fun onSuccess(response: Response<String>?) {
                spView.onFinishFreshAndLoad()
                LogUtil.i("okgo", "OKle ?")
                loadingDialog.dismiss()
                val body = response?.body()
                // Gson returns null for a null body, and the null checks below cover that case.
                val myBurstBean = Gson().fromJson<MyBurstBean>(body, MyBurstBean::class.java)
                if (myBurstBean != null && myBurstBean.code == 1) {
                    LogUtil.i("okgo", "OKle！！ ?")
                    // Only page 0 replaces the list. Every other page is appended to
                    // whatever datas already holds.
                    if (page == 0) {
                        datas.clear()
                    }
                    // For example, after a reset to page 0 that returns 10 posts, loading page 1
                    // with 10 more leaves 20 in datas.
                    datas.addAll(myBurstBean.data)
                    adp.notifyDataSetChanged()
                }else if (myBurstBean != null && myBurstBean.code == 500){
                    if(!goLoginDialog.isShowing){
                        goLoginDialog.show()
                    }

                }

            }

            override fun onError(response: Response<String>?) {
                super.onError(response)
                spView.onFinishFreshAndLoad()
                loadingDialog.dismiss()
            }
        })
    }

    /**
     * Advances page before loading, so the request asks for the next page and getData appends its
     * posts.
     */
    override fun onLoadmore() {
        page++
        getData()


    }

    /**
     * Runs on first display and again on each return from another screen, such as the posting or
     * detail screens, so the list is reloaded from the start every time.
     */
    override fun onResume() {
        super.onResume()
        // This sets page to 0 rather than 1, which is the page getData treats as the first one.
        // The list is also emptied here, before loading. The next onLoadmore
        // then requests page 1.
        page=0
        datas.clear()
        adp.notifyDataSetChanged()
        getData()
    }

    /**
     * Same reset as onResume: page 0, an emptied list that is redrawn at once, then a fresh load.
     */
    override fun onRefresh() {
        page=0
        datas.clear()
        adp.notifyDataSetChanged()
        getData()


    }
}
