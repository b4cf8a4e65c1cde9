/*
 * Shows a paged, pull-to-refresh feed of reader-submitted posts from the server, with a header
 * that holds a banner pager and a button for making a new post. onCreate registers the grid image
 * loader, sets the base URL, asks for permissions and applies the theme color, then initView
 * builds the header and the row adapter before initData requests the first page. The SpringView
 * listener calls onRefresh and onLoadmore, and both reuse initData through the shared page
 * counter. Each row binds its text, like state, share link, images or video thumbnail, and
 * comments, and a like tap updates the item and its views once the server accepts it.
 */
package hlhj.fhp.burst.activitys

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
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
import com.pelnelix.ventures.config.TMServerConfig
import com.pelnelix.ventures.share.bean.TMLinkShare
import com.pelnelix.ventures.share.util.TMShareUtil

import hlhj.fhp.burst.Contents
import hlhj.fhp.burst.GlideUtil
import hlhj.fhp.burst.MyListView
import hlhj.fhp.burst.R
import hlhj.fhp.burst.TimeUtils
import hlhj.fhp.burst.adapter.CommentAdp
import hlhj.fhp.burst.adapter.Vpadp
import hlhj.fhp.burst.bean.BaseBean
import hlhj.fhp.burst.bean.BurstListBean
import hlhj.fhp.burst.customView.LoadingDialog
import hlhj.fhp.burst.camera.util.LogUtil
import hlhj.fhp.burst.ninegrid.ImageInfo
import hlhj.fhp.burst.ninegrid.NineGridView
import hlhj.fhp.burst.ninegrid.preview.NineGridViewClickAdapter

import kotlinx.android.synthetic.main.activity_burst_aty.*
import kotlinx.android.synthetic.main.burst_head_pager.view.*

import java.io.Serializable

/**
 * Acts as its own SpringView listener, so pull-down and pull-up gestures arrive as onRefresh and
 * onLoadmore.
 */
class BurstAty : TMActivity(),SpringView.OnFreshListener {
    /**
     * The page number starts at 1. onRefresh sets it back to 1 and onLoadmore raises it before
     * calling initData, so the value always names the page being requested.
     */
    private var page=1
    /**
     * Banner entries are filled only while this list is empty, so a refresh keeps the banner set
     * from the first successful load.
     */
    private val pagerDatas=ArrayList<BurstListBean.DataBean.BannerBean>()
    /**
     * The row adapter reads this list directly. initData appends each page to it, onRefresh clears
     * it, and both then call notifyDataSetChanged.
     */
    private val datas=ArrayList<BurstListBean.DataBean.ListBean>()
    /**
     * This field and headview are assigned in initView. initView must run before initData, because
     * the response callback reads both of them.
     */
    private lateinit var adp:BaseQuickAdapter<BurstListBean.DataBean.ListBean,BaseViewHolder>
    private lateinit var headview: View
    private lateinit var pagerAdp:Vpadp
    private lateinit var loadDialog: LoadingDialog
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_burst_aty)
        // Registered on NineGridView before any row binds, so every grid loads its images through
        // Glide with the shared options. Because getCacheImage returns null, no cached bitmap is
        // ever offered.
        NineGridView.setImageLoader(object :NineGridView.ImageLoader{
            override fun onDisplayImage(context: Context?, imageView: ImageView?, url: String?) {
                Glide.with(context!!).load(url).apply(GlideUtil.loadImageOption()).into(imageView!!)
            }

            override fun getCacheImage(url: String?): Bitmap? {
                return null
            }

        })
        // Must run before initData and before any row binds, because every request URL and image
        // URL starts with Contents.PUBLICK_URL.
        Contents.PUBLICK_URL=TMServerConfig.BASE_URL
        // If any one of the four permissions is missing, all four are requested together with
        // request code 0. Loading goes on without waiting for the answer.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            //申请权限
            ActivityCompat.requestPermissions(
                this, arrayOf<String>(
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO
                ), 0
            )
        }
        // The stored theme color is applied to the title bar only when it is non-null and
        // non-empty. Otherwise the layout's own background stays.
        if(TMSharedPUtil.getTMThemeColor(this)!=null&&TMSharedPUtil.getTMThemeColor(this).length>0){
            loTittle.setBackgroundColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(this)))
        }
        // Created before initData runs, because the request's onStart shows this dialog.
        loadDialog= LoadingDialog(this)
        // initView has to come before initData, since the response handler uses adp, headview and
        // spView.
        initView()

        initData()
        btExit.setOnClickListener { finish() }
    }

    private fun initData() {
            // Results are appended, not replaced. For example, after page 2 loads, datas holds the
            // page 1 items followed by the page 2 items.
            OkGo.get<String>(Contents.PUBLICK_URL+Contents.LIST)
                .params("page", page)
                .execute(object : StringCallback() {
                    override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>?) {
                        super.onStart(request)
                        loadDialog.show()
                    }

                    override fun onSuccess(response: Response<String>?) {
                        loadDialog.dismiss()
                        // Stops both the header and footer animations, whichever gesture started
                        // the request. onError does the same.
                        spView.onFinishFreshAndLoad()
                        var s = response?.body()
                        var bean = Gson().fromJson(s, BurstListBean::class.java)
                        // Only code 1 changes any data. For any other code the dialog and the
                        // spring animation are still stopped, but the list stays as it was.
                        if (bean != null && bean!!.code == 1) {
                            datas.addAll(bean!!.data.list)
                            // The banner adapter is created and attached once, on the first
                            // successful response, and later pages leave it alone.
                            if(pagerDatas.size==0) {
                                pagerDatas.addAll(bean!!.data!!.banner)
                                pagerAdp = Vpadp(this@BurstAty, pagerDatas)
                                headview.banner.viewPager.adapter = pagerAdp
                            }
                            // A single full notify covers both the appended rows and the header.
                            adp.notifyDataSetChanged()
                        }
                    }

                    // On failure the loading UI is closed. The data and the page counter keep
                    // their current values.
                    override fun onError(response: Response<String>?) {
                        super.onError(response)
                        loadDialog.dismiss()
                        spView.onFinishFreshAndLoad()
                    }

                })

    }

    /**
     * initSp runs first so the listener is in place. The header is inflated here and attached only
     * after the adapter and layout manager exist.
     */
    private fun initView() {
        initSp()
        headview=LayoutInflater.from(this).inflate(R.layout.burst_head_pager,null)
        headview.btGoBurst.text="我要\n爆料"
        headview.btGoBurst.setOnClickListener {
            startActivity(Intent(this,MyBurstAty::class.java))
        }
        adp=object :BaseQuickAdapter<BurstListBean.DataBean.ListBean,BaseViewHolder>(R.layout.burst_item,datas){
            override fun convert(helper: BaseViewHolder?, item: BurstListBean.DataBean.ListBean?) {
                // Backslashes in the icon path become forward slashes before the base URL is
                // added. For example, "a\b.png" becomes the base URL followed by "a/b.png".
                LogUtil.e("info",Contents.PUBLICK_URL+item?.iconName?.replace("\\","/"))
                Glide.with(mContext).load(Contents.PUBLICK_URL+item?.iconName?.replace("\\","/")).apply(GlideUtil.loadHeadOption()).into(helper!!.getView<ImageView>(R.id.userIcon))
                helper?.setText(R.id.btZan,item?.laud_num.toString())
                helper?.setText(R.id.tvHowLong,TimeUtils.convertTimeToFormat(item!!.create_at))
                val nineGridView=helper?.getView<NineGridView>(R.id.nineGrideView)
                val btCheckAllContent=helper?.getView<TextView>(R.id.btCheckAllContent)
                // Content longer than 70 characters shows its first 70 characters plus a button
                // that puts the full text in on tap. Shorter content hides the button, so a
                // recycled row that showed a long post is reset.
                if(item!!.content!!.length>70){
                    helper?.setText(R.id.tvContent,item!!.content!!.substring(0,70))
                    btCheckAllContent?.visibility=View.VISIBLE
                    btCheckAllContent?.setOnClickListener { helper?.setText(R.id.tvContent,item?.content) }
                }else{
                    helper?.setText(R.id.tvContent,item?.content)
                    btCheckAllContent?.visibility=View.GONE
                }
                val btCheckAll=helper?.getView<TextView>(R.id.btCheckAll)
                val loThumb:RelativeLayout?=helper?.getView(R.id.thumbLo)
                val imgThum=helper?.getView<ImageView>(R.id.imgThumb)
                val btComm=helper?.getView<ImageView>(R.id.btComment)
                val btZan=helper?.getView<TextView>(R.id.btZan)
                val btshare=helper!!.getView<ImageView>(R.id.btShare)
                // The share link is the base URL plus the share path, with the post id as bid. The
                // post content becomes the description.
                btshare.setOnClickListener {
                    var linkShare=TMLinkShare()
                    linkShare.description = "${item?.content}"//此处为分享描述
                    linkShare.title = "爆料"
                    linkShare.url = "${Contents.PUBLICK_URL}hlhjburst/share/index?bid=${item!!.id}"
                    TMShareUtil.getInstance(mContext).shareLink(linkShare);
                }
                // An is_laud value of 1 picks the filled icon. setBounds is needed because
                // setCompoundDrawables draws the drawable with whatever bounds it already has.
                if(item?.is_laud==1){
                    var drawable = resources.getDrawable(R.drawable.ic_bl_dianzan1)
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    btZan?.setCompoundDrawables(drawable, null, null, null)
                }else{
                    var drawable = resources.getDrawable(R.drawable.ic_bl_dianzan)
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    btZan?.setCompoundDrawables(drawable, null, null, null)
                }
                // Sends the stored token and the post id. Whether the tap counts as a like or an
                // unlike is worked out only from the item's is_laud flag after a success response.
                btZan?.setOnClickListener {
                    OkGo.get<String>(Contents.PUBLICK_URL+Contents.DIANZAN)
                        .params("token",TMSharedPUtil.getTMToken(mContext))
                        .params("burst_id",item!!.id)
                        .execute(object :StringCallback(){
                            override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>?) {
                                super.onStart(request)
                                loadDialog.show()
                            }

                            override fun onSuccess(response: Response<String>?) {
                                loadDialog.dismiss()
                                var s=response?.body()!!
                                var bean= Gson().fromJson(s,BaseBean::class.java)
                                // On code 1, the shown count and the item's is_laud flag flip
                                // together, so the icon stays right when the row is bound again.
                                // The count is parsed from the view's text, so "5" becomes "6" on
                                // a like and "4" on an unlike.
                                if(bean.code==1){
                                    if(item!=null&&item.is_laud==1) {
                                        btZan.text = (btZan.text.toString().toInt() - 1).toString()
                                        item?.is_laud=0
                                        var drawable = resources.getDrawable(R.drawable.ic_bl_dianzan)
                                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                                        btZan.setCompoundDrawables(drawable, null, null, null)
                                    }else{
                                        btZan.text = (btZan.text.toString().toInt() + 1).toString()
                                        item?.is_laud=1
                                        var drawable = resources.getDrawable(R.drawable.ic_bl_dianzan1)
                                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                                        btZan.setCompoundDrawables(drawable, null, null, null)
                                    }
                                }
                                // Code 500 opens a login prompt instead of changing the like
                                // state.
                                if(bean.code==500){
                                    GoLoginDialog(this@BurstAty).show()
                                }
                            }

                            override fun onError(response: Response<String>?) {
                                super.onError(response)
                                loadDialog.dismiss()
                            }

                        })
                }
                btComm?.setOnClickListener {

                }
                // Type 1 posts show the nine-grid only when there is at least one source path.
                // Each path, with the base URL added, serves as both the thumbnail and the full
                // image.
                if(item.source_type==1){
                    loThumb?.visibility=View.GONE
                    if(item.source.size>0){
                        nineGridView?.visibility=View.VISIBLE
                    }else{
                        nineGridView?.visibility=View.GONE
                    }
                    var urls= ArrayList<ImageInfo>()
                    for (i in 0..item.source.size - 1) {
                        val info = ImageInfo()
                        info.thumbnailUrl = Contents.PUBLICK_URL+item.source.get(i);
                        info.bigImageUrl = Contents.PUBLICK_URL+item.source.get(i);
                        urls.add(info)
                    }
                    nineGridView?.adapter=NineGridViewClickAdapter(mContext,urls)
                }else if(item.source_type==2){
                    loThumb?.visibility=View.VISIBLE
                    nineGridView?.visibility=View.GONE
                    loThumb?.setOnClickListener {
                        val intent = Intent(this@BurstAty, VideoPlayAty::class.java)
                        intent.putExtra("url",item!!.source.get(0))
                        intent.putExtra("img",Contents.PUBLICK_URL+item?.video_thumb)
                        startActivity(intent)
                    }
                    Glide.with(mContext).load(Contents.PUBLICK_URL+item.video_thumb).into(imgThum!!)
                }else{
                    // Any other source type hides both the image grid and the video layout.
                    nineGridView?.visibility=View.GONE
                    loThumb?.visibility=View.GONE
                }
                if(item.comment.size>0){
                    // With more than three comments, only the first three are placed in the list.
                    // The button then opens BurstDetailAty with the serialized item plus its id,
                    // formatted time, content and icon.
                    if(item.comment.size>3){
                        btCheckAll?.visibility=View.VISIBLE
                        var comments=ArrayList<BurstListBean.DataBean.ListBean.CommentBean>()
                        comments.add(0,item.comment.get(0))
                        comments.add(0,item.comment.get(1))
                        comments.add(0,item.comment.get(2))
                        var adp=CommentAdp(mContext,comments)
                        var listView=helper?.getView<MyListView>(R.id.commentListView)
                        listView?.adapter=adp
                        listView?.setOnItemClickListener { parent, view, position, id ->

                        }
                        btCheckAll?.setOnClickListener {
                            var intent=Intent(mContext,BurstDetailAty::class.java)
                            intent.putExtra("type","1")
                            intent.putExtra("bean",item as Serializable)
                            intent.putExtra("id", item!!.id)
                            intent.putExtra("time", TimeUtils.convertTimeToFormat(item!!.create_at))
                            intent.putExtra("content", item!!.content)
                            intent.putExtra("icon", item!!.iconName)
                            startActivity(intent)
                        }
                    }else{
                        // With one to three comments, the item's own comment list is cast to
                        // ArrayList and given to the row's list view, and the button is hidden.
                        btCheckAll?.visibility=View.GONE
                        var comments=item.comment as ArrayList<BurstListBean.DataBean.ListBean.CommentBean>
                        var adp=CommentAdp(mContext,comments)
                        var listView=helper?.getView<MyListView>(R.id.commentListView)
                        listView?.adapter=adp
                        listView?.setOnItemClickListener { parent, view, position, id ->

                        }
                    }
                }else{
                    // With no comments, only the view-all button is hidden.
                    btCheckAll?.visibility=View.GONE
                }

            }
        }

        recyclerview.adapter = adp
        recyclerview.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The header is added after the adapter is attached, so the banner and post button scroll
        // above the first post.
        adp.addHeaderView(headview)
    }


    private fun initSp() {
        // Setting both a header and a footer turns on both pull gestures, which call this
        // activity's onRefresh and onLoadmore.
        spView.setHeader(DefaultHeader(this))
        spView.setFooter(DefaultFooter(this))
        spView.setListener(this)
    }

    override fun onLoadmore() {
        // The next page's results are appended to datas by initData, and the earlier rows stay
        // where they are.
        page++
        initData()
    }

    override fun onRefresh() {
        // Resets to page 1 and clears the rows, then notifies right away so the old posts
        // disappear before the new request returns.
        page=1
        datas.clear()
        adp.notifyDataSetChanged()
        initData()
    }
}
