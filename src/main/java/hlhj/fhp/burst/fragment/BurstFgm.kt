/*
 * Shows a paged feed of burst posts with a banner header, pull-to-refresh, load-more, and per-post
 * like, share, comment and media actions. onCreateView sets the base URL, asks for missing
 * permissions, applies the theme color and calls initView, which builds the header and the
 * BaseQuickAdapter over datas. Loading is started by onResume, which setUserVisibleHint also
 * drives, or by the SpringView callbacks. Each sets page and calls initData, whose callbacks fill
 * datas, set up the banner from pagerDatas and notify the adapter. Adapter position 0 is the
 * header, so a row's datas index is its adapter position minus one.
 */
package hlhj.fhp.burst.fragment

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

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
import com.pelnelix.ventures.bean.utils.TMSharedPUtil
import com.pelnelix.ventures.config.TMServerConfig
import com.pelnelix.ventures.share.bean.TMLinkShare
import com.pelnelix.ventures.share.util.TMShareUtil

import ezy.ui.view.BannerView

import hlhj.fhp.burst.Contents
import hlhj.fhp.burst.GlideUtil
import hlhj.fhp.burst.LocationUtils
import hlhj.fhp.burst.MyListView
import hlhj.fhp.burst.R
import hlhj.fhp.burst.TimeUtils
import hlhj.fhp.burst.activitys.BurstDetailAty
import hlhj.fhp.burst.activitys.MyBurstAty
import hlhj.fhp.burst.activitys.PreviewAtyBurst
import hlhj.fhp.burst.activitys.VideoPlayAty
import hlhj.fhp.burst.adapter.CommentAdp
import hlhj.fhp.burst.adapter.NineGridAdp
import hlhj.fhp.burst.adapter.Vpadp
import hlhj.fhp.burst.activitys.GoLoginDialog
import hlhj.fhp.burst.bean.BaseBean
import hlhj.fhp.burst.bean.BurstListBean
import hlhj.fhp.burst.camera.util.LogUtil
import hlhj.fhp.burst.customView.EditPop
import hlhj.fhp.burst.customView.LoadingDialog

import java.io.Serializable

class BurstFgm : Fragment(), SpringView.OnFreshListener {
    /**
     * 1-based page number sent as "page". onRefresh and onResume reset it to 1, and onLoadmore
     * increments it before fetching.
     */
    var page = 1
    /**
     * Banner items handed to the BannerView. In the normal success path they are only filled while
     * the list is empty, so loading later pages does not add the banners again.
     */
    val pagerDatas = ArrayList<BurstListBean.DataBean.BannerBean>()

    private val pagerAdp: Vpadp? = null
    /**
     * Backing list shared with adp. It is cleared when page is 1 and appended to for later pages.
     */
    val datas = ArrayList<BurstListBean.DataBean.ListBean>()
    private var i = 1

    /**
     * Shown in each request's onStart and dismissed in onSuccess/onError, so it stays up while a
     * request is pending.
     */
    private lateinit var loadDialog: LoadingDialog
    private lateinit var rooView: View
    private lateinit var adp: BaseQuickAdapter<BurstListBean.DataBean.ListBean, BaseViewHolder>
    private lateinit var headview: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Must run before initView and initData, because the adapter, the banner factories and
        // every request build URLs from Contents.PUBLICK_URL.
        Contents.PUBLICK_URL = TMServerConfig.BASE_URL
        rooView = inflater.inflate(R.layout.home_fgm, null)
        // All four permissions must be granted. If any one is missing, all four are requested
        // together with request code 0.
        val hasPermissions = ContextCompat.checkSelfPermission(getContext()!!, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext()!!, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext()!!, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext()!!, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
        if (!hasPermissions) {
            ActivityCompat.requestPermissions(activity!!, arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), 0)
        }
        // A theme color is parsed only when one is stored and non-empty. Color.parseColor throws
        // on strings it cannot read, such as ones without a leading "#".
        if (TMSharedPUtil.getTMThemeColor(getContext()) != null && TMSharedPUtil.getTMThemeColor(getContext()).length > 0)
            rooView.findViewById<RelativeLayout>(R.id.loTittle).setBackgroundColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(getContext())))
        // Created before initView so that request callbacks built in the adapter can use it.
        loadDialog = LoadingDialog(getContext()!!)
        initView()
        rooView.findViewById<ImageView>(R.id.btExit).setOnClickListener {
            activity!!.finish()
        }
        return rooView
    }

    override fun onDestroy() {
        // Removes the listener held by the LocationUtils instance fetched with this fragment's
        // context before the fragment is torn down.
        LocationUtils.getInstance(getContext()!!).removeLocationUpdatesListener()
        super.onDestroy()
    }

    /**
     * 网络请求
     */
    private fun initData() {
        Log.e("fhpp", "碎片里面的token")
        // Fetches one page of the list, sending the token both as a query parameter and as a
        // header.
        OkGo.get<String>(Contents.PUBLICK_URL + Contents.LIST)
                .params("page", page)
                .params("token", TMSharedPUtil.getTMToken(getContext()))
                .headers("token", TMSharedPUtil.getTMToken(getContext()))
                .execute(object : StringCallback() {
                    override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>?) {
                        super.onStart(request)
                        loadDialog.show()
                    }

                    override fun onError(response: Response<String>?) {
                        super.onError(response)
                        loadDialog.dismiss()
                        // view may already be null if the fragment's view is gone when the
                        // response arrives. onFinishFreshAndLoad ends the header or footer loading
                        // state either way.
                        view?.findViewById<SpringView>(R.id.spView)?.onFinishFreshAndLoad()
                    }

                    override fun onSuccess(response: Response<String>?) {
                        loadDialog.dismiss()
                        view?.findViewById<SpringView>(R.id.spView)?.onFinishFreshAndLoad()
                        val s = response?.body()
                        // Gson returns null for an empty body, so bean is null-checked. Code 1 is
                        // success, and code 500 triggers the token-less retry below.
                        val bean = Gson().fromJson(s, BurstListBean::class.java)
                        if (bean != null && bean.getCode() == 1) {
                            // Page 1 replaces the rows and later pages append. For example, a
                            // page-2 response adds its rows after the page-1 rows already in
                            // datas.
                            if (page == 1) {
                                datas.clear()
                            }
                            datas.addAll(bean!!.getData().getList())
                            // Locks on the StringCallback instance. The banner is set up only
                            // while pagerDatas is empty, so later pages and responses leave the
                            // running banner alone.
                            synchronized(this, {
                                if (pagerDatas.size == 0) {
                                    val view = headview.findViewById<BannerView>(R.id.banner)
                                    pagerDatas.addAll(bean!!.getData().getBanner())
                                    view.setViewFactory(BannerImageFactory)
                                    view.setDataList(pagerDatas)
                                    view.start()
                                }
                            })
                            adp.notifyDataSetChanged()
                        } else if (bean != null && bean.code == 500) {
                            TMSharedPUtil.saveTMToken(getContext(), "")
                            OkGo.get<String>(Contents.PUBLICK_URL + Contents.LIST).params("page", page).
                                    execute(object : StringCallback() {
                                        override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>?) {
                                            super.onStart(request)
                                            loadDialog.show()
                                        }

                                        override fun onError(response: Response<String>?) {
                                            super.onError(response)
                                            loadDialog.dismiss()
                                            view?.findViewById<SpringView>(R.id.spView)?.onFinishFreshAndLoad()
                                        }

                                        override fun onSuccess(response: Response<String>?) {
                                            loadDialog.dismiss()
                                            view?.findViewById<SpringView>(R.id.spView)?.onFinishFreshAndLoad()
                                            val s = response?.body()
                                            val bean = Gson().fromJson(s, BurstListBean::class.java)
                                            // The retry's success path appends the page the same
                                            // way. It then appends the banners to pagerDatas and
                                            // restarts the banner with ReloadBannerImageFactory.
                                            // Any other code shows bean.msg in a toast.
                                            if (bean != null && bean.getCode() == 1) {
                                                if (page == 1) {
                                                    datas.clear()
                                                }
                                                datas.addAll(bean!!.getData().getList())
                                                adp.notifyDataSetChanged()
                                                synchronized(this, {

                                                    val view = headview.findViewById<BannerView>(R.id.banner)
                                                    pagerDatas.addAll(bean!!.getData().getBanner())
                                                        view.setViewFactory(ReloadBannerImageFactory)
                                                    view.setDataList(pagerDatas)
                                                    view.start()
                                                })
                                            } else
                                                Toast.makeText(getContext(), bean?.msg, Toast.LENGTH_SHORT).show()
                                        }
                                    })
                        }
                    }
                })
    }

    /**
     * UI初始化
     */
    private fun initView() {
        initSp()
        // Inflated without a parent and attached as the adapter header at the end of initView,
        // which shifts every row's adapter position by one.
        headview = LayoutInflater.from(getContext()).inflate(R.layout.burst_head_pager, null)
        headview.findViewById<TextView>(R.id.btGoBurst).setText("我要\n爆料")

        // The button's background is cast to GradientDrawable and tinted with the theme color, so
        // that background must be a shape drawable.
        if (!TextUtils.isEmpty(TMSharedPUtil.getTMThemeColor(getContext()))) {
            (headview.findViewById<TextView>(R.id.btGoBurst).background as GradientDrawable).setColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(getContext())))
        }
        headview.findViewById<TextView>(R.id.btGoBurst).setOnClickListener {
            val intent = Intent(getContext(), MyBurstAty::class.java)
            startActivity(intent)
        }

        // convert binds one post row. It also installs all of the row's click handlers each time
        // the row is bound.
        adp = object : BaseQuickAdapter<BurstListBean.DataBean.ListBean, BaseViewHolder>(R.layout.burst_item, datas) {
            override fun convert(helper: BaseViewHolder?, item: BurstListBean.DataBean.ListBean?) {
                LogUtil.e("info", Contents.PUBLICK_URL + item?.getHead_pic()?.replace("\\", "/"))
                // Avatars containing "http" load directly. Otherwise backslashes become slashes
                // and the base URL plus "/" is prefixed, so "upload\a.jpg" becomes base +
                // "/upload/a.jpg".
                if (item!!.getHead_pic().contains("http"))
                    Glide.with(mContext).load(item?.getHead_pic()?.replace("\\", "/")).apply(GlideUtil.loadHeadOption()).into(helper?.getView<ImageView>(R.id.userIcon)!!)
                else
                    Glide.with(mContext).load(Contents.PUBLICK_URL + "/" + item?.getHead_pic()?.replace("\\", "/")).apply(GlideUtil.loadHeadOption()).into(helper?.getView<ImageView>(R.id.userIcon)!!)
                // Shows the nickname when present and non-empty, otherwise the member name.
                if (item!!.getMember_nickname() != null && !item!!.getMember_nickname().isEmpty()) {
                    helper?.setText(R.id.userName, item.getMember_nickname())
                } else {
                    helper?.setText(R.id.userName, item.getMember_name())
                }
                helper?.setText(R.id.btZan, item.getLaud_num().toString())
                // The address is appended only when it is non-null, not "" and not "0". For
                // example, the formatted time + "发布于" + "Beijing"; otherwise only the formatted
                // time is shown.
                if (item.getAddress() != null && !item.getAddress().equals("") && !item.getAddress().equals("0")) {
                    helper?.setText(R.id.tvHowLong, TimeUtils.convertTimeToFormat(item.getCreate_at()) + "发布于" + item!!.getAddress())
                } else {
                    helper?.setText(R.id.tvHowLong, TimeUtils.convertTimeToFormat(item.getCreate_at()))
                }
                val btCheckAllContent = helper?.getView<TextView>(R.id.btCheckAllContent)
                //判断是否显示全文
                if (item.getContent()!!.length > 70) {
                    helper?.setText(R.id.tvContent, item.getContent().substring(0, 70))
                    btCheckAllContent?.visibility = View.VISIBLE
                    btCheckAllContent?.setOnClickListener {
                        helper?.setText(R.id.tvContent, item.getContent())
                    }
                } else {
                    helper?.setText(R.id.tvContent, item.getContent())
                    btCheckAllContent?.visibility = View.GONE
                }
                //更多 视频 图片
                val btCheckAll = helper?.getView<TextView>(R.id.btCheckAll)
                val thumbLo = helper?.getView<RelativeLayout>(R.id.thumbLo)
                val imgThumb = helper?.getView<ImageView>(R.id.imgThumb)
                val btComment = helper?.getView<ImageView>(R.id.btComment)

                // 点赞
                val btZan = helper?.getView<TextView>(R.id.btZan)
                val btShare = helper?.getView<ImageView>(R.id.btShare)

                // Builds a link share from the post content. The thumbnail is the first image for
                // source_type 1 or the video thumbnail otherwise, and the URL carries the post id.
                btShare!!.setOnClickListener {

                    val share = TMLinkShare()
                    share.setDescription("" + item.getContent())
                    share.setTitle("爆料")

                    if (item.source_type == 1) {
                        if (item.getSource().size > 0)
                            share.setThumb("" + Contents.PUBLICK_URL + (item.getSource() as MutableList<String>)!![0])
                    } else {
                        share.setThumb("" + Contents.PUBLICK_URL + item.getVideo_thumb())
                    }
                    share.setUrl("" + Contents.PUBLICK_URL + "/application/hlhjburst/asset/index.htm?id=" + item.getId())
                    TMShareUtil.getInstance(mContext).shareLink(share)
                }

                val drawable: Drawable
                // The initial like icon follows is_laud: 1 means liked (ic_bl_dianzan1), and
                // anything else shows the unliked icon.
                if (item.is_laud == 1) {
                    drawable = resources.getDrawable(R.drawable.ic_bl_dianzan1)
                    drawable.setBounds(0, 0, drawable!!.getMinimumWidth(), drawable!!.getMinimumHeight());//必须设置图片大小，否则不显示
                    btZan?.setCompoundDrawables(drawable, null, null, null)//图片位置，左上右下

                } else {
                    drawable = resources.getDrawable(R.drawable.ic_bl_dianzan)
                    drawable.setBounds(0, 0, drawable!!.getMinimumWidth(), drawable!!.getMinimumHeight());//必须设置图片大小，否则不显示
                    btZan?.setCompoundDrawables(drawable, null, null, null)//图片位置，左上右下
                }

                // Sends the like request for this post. The server response decides whether the
                // local count, flag and icon are flipped.
                btZan?.setOnClickListener {
                    OkGo.get<String>(Contents.PUBLICK_URL + Contents.DIANZAN).params("token", TMSharedPUtil.getTMToken(mContext)).params("burst_id", item.getId()).
                            execute(object : StringCallback() {
                                override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>?) {
                                    super.onStart(request)
                                    loadDialog.show()
                                }

                                override fun onSuccess(response: Response<String>?) {
                                    loadDialog.dismiss()
                                    val s = response?.body()
                                    val bean = Gson().fromJson(s!!, BaseBean::class.java)
                                    // On code 1 the local state flips. If already liked, a count
                                    // of "5" becomes "4" and is_laud becomes 0; otherwise "5"
                                    // becomes "6" and is_laud becomes 1. The count text must parse
                                    // as an Int.
                                    if (bean.getCode() == 1) {
                                        val drawable: Drawable
                                        if (item.getIs_laud() == 1) {
                                            btZan.setText("" + (btZan.getText().toString().toInt() - 1))
                                            item.setIs_laud(0)
                                            drawable = resources.getDrawable(R.drawable.ic_bl_dianzan)
                                            drawable.setBounds(0, 0, drawable!!.getMinimumWidth(), drawable!!.getMinimumHeight());//必须设置图片大小，否则不显示
                                        } else {
                                            btZan.setText("" + (btZan.getText().toString().toInt() + 1))
                                            item.setIs_laud(1)
                                            drawable = resources.getDrawable(R.drawable.ic_bl_dianzan1)
                                            drawable.setBounds(0, 0, drawable!!.getMinimumWidth(), drawable!!.getMinimumHeight());//必须设置图片大小，否则不显示
                                        }
                                        btZan.setCompoundDrawables(drawable, null, null, null)//图片位置，左上右下
                                    } else if (bean.getCode() == 500) {
                                        // Code 500 opens the login dialog, and the like state is
                                        // left unchanged.
                                        GoLoginDialog(getContext()!!).show()
                                    }
                                }

                                override fun onError(response: Response<String>?) {
                                    super.onError(response)
                                    loadDialog.dismiss()
                                }
                            })
                }
                // Opens a top-level comment popup, passing "0" as the replied-to comment id.
                btComment?.setOnClickListener {
                    var listener = object : EditPop.CommentSuccessListener {
                        // On success, a CommentBean is built locally from the returned id and the
                        // stored user and appended to the post's comments; no refetch happens. id
                        // must parse as an Int.
                        override fun commmentSuccess(str: String, id: String) {
                            val bean = BurstListBean.DataBean.ListBean.CommentBean()
                            bean.setId(id!!.toInt())
                            bean.setOne_member_name(TMSharedPUtil.getTMUser(mContext).member_name)
                            bean.setOne_member_nickname(TMSharedPUtil.getTMUser(mContext).member_real_name)
                            bean.setOne_content(str)
                            bean.setContent(str)
                            // The adapter position minus one maps past the header to the datas
                            // index. For example, the first post sits at adapter position 1, which
                            // is datas[0].
                            datas!![helper!!.getAdapterPosition() - 1].getComment().add(bean)
                            notifyDataSetChanged()
                        }
                    }
                    // The popup is anchored to R.id.father in this fragment's view, centered
                    // vertically.
                    EditPop(mContext, (item.getId()).toString(), "0", listener).showAtLocation(view!!.findViewById<RelativeLayout>(R.id.father), Gravity.CENTER_VERTICAL, 0, 0)
                }
                // 判断视图显示 图片 视频或者没有
                val nineRecy = helper?.getView<RecyclerView>(R.id.nineRcy)
                // source_type 1 shows the image grid when sources exist, 2 shows the video
                // thumbnail, and any other value hides both.
                if (item.source_type == 1) {
                    // 图片
                    thumbLo?.visibility = View.GONE
                    if (item.getSource().size > 0) {
                        nineRecy?.visibility = View.VISIBLE
                        val listebam = item.getSource() as ArrayList<String>
                        val adp = NineGridAdp(listebam)
                        // Three-column grid with auto-measure enabled so it sizes to its content
                        // inside the row.
                        var manager = GridLayoutManager(mContext, 3)
                        manager!!.isAutoMeasureEnabled = true
                        nineRecy!!.layoutManager = manager
                        nineRecy.adapter = adp
                        // Any image tap opens the preview with the whole image list, not just the
                        // tapped position.
                        adp.setOnItemClickListener { adapter, view, position ->
                            val intent = Intent(mContext, PreviewAtyBurst::class.java)
                            intent.putExtra("imgs", item.getSource() as ArrayList<String>)
                            startActivity(intent)
                        }
                    } else {
                        nineRecy?.visibility = View.GONE
                    }
                } else if (item.source_type == 2) {
                    thumbLo?.visibility = View.VISIBLE
                    nineRecy?.visibility = View.GONE
                    // Tapping plays the first source as the video URL. The thumbnail is passed
                    // with the base URL prefixed.
                    thumbLo?.setOnClickListener {
                        val intent = Intent(getContext()!!, VideoPlayAty::class.java)
                        intent.putExtra("url", item.getSource().get(0))
                        intent.putExtra("img", Contents.PUBLICK_URL + item.getVideo_thumb())
                        startActivity(intent)
                    }
                    GlideUtil.loadImg(mContext, item!!.getVideo_thumb(), imgThumb)

                } else {
                    nineRecy?.visibility = View.GONE
                    thumbLo?.visibility = View.GONE
                }

                //评论信息
                val commentListView = helper?.getView<MyListView>(R.id.commentListView)
                // Null or empty comment lists get an empty CommentAdp, so a reused row never shows
                // another post's comments.
                if (item!!.getComment() != null) {
                    if (item!!.getComment().size > 0) {
                        // More than three comments shows the "check all" button and only three
                        // comments inline.
                        if (item.getComment().size > 3) {
                            btCheckAll?.visibility = View.VISIBLE
                            // 取前面三条数据
                            var list = ArrayList<BurstListBean.DataBean.ListBean.CommentBean>()
                            // Each add inserts at index 0, so list ends up as comments 2, 1, 0;
                            // the three shown appear in reverse order.
                            list.add(0, item.getComment()[0])
                            list.add(0, item.getComment()[1])
                            list.add(0, item.getComment()[2])
                            var commentAdp = CommentAdp(mContext, list)
                            commentListView?.adapter = commentAdp
                            // Tapping an inline comment opens a reply popup targeting that
                            // comment's id. position indexes the three-item list.
                            commentListView?.setOnItemClickListener { parent, view, position, id ->
                                val listener = object : EditPop.CommentSuccessListener {
                                    override fun commmentSuccess(str: String, id: String) {
                                        val bean = BurstListBean.DataBean.ListBean.CommentBean()
                                        bean.setId(id!!.toInt())
                                        bean.setMember_nickname(TMSharedPUtil.getTMUser(mContext).member_real_name)
                                        bean.setMember_name(TMSharedPUtil.getTMUser(mContext).member_name)

                                        // The reply target is the tapped comment's author
                                        // (member_name/nickname) when member_name is non-empty;
                                        // otherwise it is that comment's one_member fields. The
                                        // reply's own author is the stored user.
                                        if (list[position].getMember_name() != null && !list[position].getMember_name().isEmpty()) {
                                            bean.setOne_member_name(list[position].getMember_name())
                                            bean.setOne_member_nickname(list[position].getMember_nickname())
                                        } else {
                                            bean.setOne_member_name(list[position].getOne_member_name())
                                            bean.setOne_member_nickname(list[position].getOne_member_nickname())
                                        }
                                        bean.setContent(str)
                                        bean.setOne_content(str)
                                        datas!![helper!!.getAdapterPosition() - 1].getComment().add(bean)
                                        notifyDataSetChanged()
                                    }
                                }
                                EditPop(mContext, ("" + item.getId()), "" + list[position].getId(), listener).showAtLocation(this@BurstFgm.view!!.findViewById<RelativeLayout>(R.id.father), Gravity.CENTER_VERTICAL, 0, 0)
                            }

                            // Opens the detail screen with the serialized post plus its id, names,
                            // formatted time, content and avatar as separate extras.
                            btCheckAll?.setOnClickListener {
                                val intent = Intent(mContext, BurstDetailAty::class.java)
                                intent.putExtra("type", "1")
                                intent.putExtra("bean", item as Serializable?)
                                intent.putExtra("id", item.getId())
                                intent.putExtra("nickName", item.getMember_nickname())
                                intent.putExtra("memberName", item.getMember_name())
                                intent.putExtra("time", TimeUtils.convertTimeToFormat(item.getCreate_at()))
                                intent.putExtra("content", item.getContent())
                                intent.putExtra("icon", item.getHead_pic())
                                startActivity(intent)
                            }
                        } else {
                            btCheckAll?.visibility = View.GONE
                            // Three or fewer comments are shown directly from the post's own list,
                            // which must actually be an ArrayList for this cast.
                            var commentAdp = CommentAdp(mContext!!, item!!.getComment() as ArrayList<BurstListBean.DataBean.ListBean.CommentBean>)
                            commentListView?.adapter = commentAdp
                            commentListView?.setOnItemClickListener { parent, view, position, id ->
                                val listener = object : EditPop.CommentSuccessListener {
                                    override fun commmentSuccess(str: String, id: String) {
                                        val bean = BurstListBean.DataBean.ListBean.CommentBean()
                                        bean.setId(id!!.toInt())
                                        bean.setMember_nickname(TMSharedPUtil.getTMUser(mContext).member_real_name)
                                        bean.setMember_name(TMSharedPUtil.getTMUser(mContext).member_name)
                                        // Here position indexes item.getComment() directly,
                                        // because all comments are shown.
                                        if (item!!.getComment()[position].getMember_name() != null && !item!!.getComment()[position].getMember_name().isEmpty()) {
                                            bean.setOne_member_name(item!!.getComment()[position].getMember_name())
                                            bean.setOne_member_nickname(item!!.getComment()[position].getMember_nickname())
                                        } else {
                                            bean.setOne_member_name(item!!.getComment()[position].getOne_member_name())
                                            bean.setOne_member_nickname(item!!.getComment()[position].getOne_member_nickname())
                                        }
                                        bean.setContent(str)
                                        bean.setOne_content(str)
                                        LogUtil.e("到底是写什么数据" + bean.getMember_nickname() + "-" + bean.getMember_name() + "-" + bean.getOne_member_name() + "-" + bean.getOne_member_nickname())
                                        datas!![helper!!.getAdapterPosition() - 1].getComment().add(bean)
                                        notifyDataSetChanged()

                                    }
                                }
                                EditPop(mContext, ("" + item.getId()), "" + item.getComment()[position].getId(), listener).showAtLocation(this@BurstFgm.view!!.findViewById<RelativeLayout>(R.id.father), Gravity.CENTER_VERTICAL, 0, 0)
                            }
                        }
                    } else {
                        // An existing but empty comment list hides the "check all" button.
                        btCheckAll?.visibility = View.GONE
                        var commentAdp = CommentAdp(mContext, ArrayList<BurstListBean.DataBean.ListBean.CommentBean>())
                        commentListView?.adapter = commentAdp
                    }
                } else {
                    var commentAdp = CommentAdp(mContext, ArrayList<BurstListBean.DataBean.ListBean.CommentBean>())
                    commentListView?.adapter = commentAdp

                }


            }
        }
        // The list scrolls vertically. The header is added after the adapter is attached, so it
        // becomes position 0.
        rooView.findViewById<RecyclerView>(R.id.recyclerview).adapter = adp

        rooView.findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(getContext()!!, LinearLayoutManager.VERTICAL, false)
        adp.addHeaderView(headview)
    }

    /**
     * Wires SpringView's default header and footer and routes its refresh and load-more callbacks
     * to this fragment.
     */
    private fun initSp() {
        rooView.findViewById<SpringView>(R.id.spView).setHeader(DefaultHeader(getContext()!!))
        rooView.findViewById<SpringView>(R.id.spView).setFooter(DefaultFooter(getContext()!!))
        rooView.findViewById<SpringView>(R.id.spView).setListener(this)
    }

    /**
     * Moves to the next page; initData's success appends rather than replaces.
     */
    override fun onLoadmore() {
        page++
        initData()

    }

    /**
     * Clears rows immediately so the list empties before the page-1 response arrives. pagerDatas
     * is not cleared, so the banner is not rebuilt.
     */
    override fun onRefresh() {
        page = 1
        datas.clear()
        adp.notifyDataSetChanged()
        initData()
    }

    /**
     * 进行碎片懒加载
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Lazy loading. Becoming visible while resumed re-runs onResume to trigger a reload, and
        // becoming hidden calls onPause.
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isResumed())
            onResume()
        else if (!isVisibleToUser)
            onPause()
    }

    override fun onResume() {

        super.onResume()
        // Only reloads when the fragment is marked visible, so hidden pages in a pager do not
        // fetch.
        if (userVisibleHint) {
            // A true flag skips this one reload and is reset, so the next resume reloads page 1
            // again.
            if (isFromImage) {
                isFromImage = false
            } else {
                page = 1
                datas.clear()
                adp.notifyDataSetChanged()
                initData()
            }
        }

    }

    companion object {

        /**
         * Shared across all BurstFgm instances because it lives in the companion object.
         */
        var isFromImage: Boolean = false
    }

}
