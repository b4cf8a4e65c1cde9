/*
 * Shows one tip's detail screen: a header view is filled from Intent extras (author, time, text,
 * and either an image grid or a video thumbnail), and below it a list of comments is loaded from
 * the detail endpoint. The header is inflated before initRecy so that the comment adapter can
 * attach it. getData appends each response's comments to datas, which the adapter reads directly.
 * The send button posts etContent with bid and cid, so one field covers both new comments and
 * replies, and a successful post clears the list and loads it again.
 */
package hlhj.fhp.burst.activitys

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.pelnelix.ventures.base.TMActivity
import com.pelnelix.ventures.bean.utils.TMSharedPUtil

import hlhj.fhp.burst.Contents
import hlhj.fhp.burst.GlideUtil
import hlhj.fhp.burst.R
import hlhj.fhp.burst.TimeUtils
import hlhj.fhp.burst.adapter.FullyGridLayoutManager
import hlhj.fhp.burst.adapter.NineGridAdp
import hlhj.fhp.burst.bean.BaseBean
import hlhj.fhp.burst.bean.BurstListBean
import hlhj.fhp.burst.bean.DetailBean
import hlhj.fhp.burst.customView.LoadingDialog
import hlhj.fhp.burst.ninegrid.ImageInfo
import hlhj.fhp.burst.ninegrid.preview.NineGridViewClickAdapter

import kotlinx.android.synthetic.main.activity_burst_detail_aty.*
import kotlinx.android.synthetic.main.detail_head.view.*

class BurstDetailAty : TMActivity() {

    // Adapter for the header's nineRcy grid; it shares the nineDatas list, so that list is changed
    // in place and then notifyDataSetChanged is called.
    private var nineAdp: NineGridAdp? = null
    // Sent as the page parameter on every detail request; nothing in this class changes it, so it
    // stays 1.
    private var page = 1
    // The list that the comment adapter reads. getData only appends to it, so anyone reloading
    // must clear it first or the comments appear twice.
    val datas = ArrayList<DetailBean.DataBean.CommentBean>()
    // The tip id as a string, taken from the int extra "id"; if that extra is missing it becomes
    // "0".
    var bid = ""
    // Sent as comment_id: "0" after the comment button is tapped, or the tapped row's id when
    // replying. It stays "" until one of those is tapped.
    var cid = ""
    private var icon = ""
    private lateinit var adp: BaseQuickAdapter<DetailBean.DataBean.CommentBean, BaseViewHolder>
    private lateinit var headView: View
    lateinit var loadingDialog: LoadingDialog
    private val nineDatas = ArrayList<String>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_burst_detail_aty)
        // Color.parseColor throws on a malformed string, so only a non-null, non-empty theme color
        // is applied to the title bar.
        if (TMSharedPUtil.getTMThemeColor(this) != null && TMSharedPUtil.getTMThemeColor(
                this
            ).isNotEmpty()
        ) {
            loTittle.setBackgroundColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(this)))
        }
        loadingDialog = LoadingDialog(this)
        val type = intent.getStringExtra("type")
        //添加头部
        headView = LayoutInflater.from(this).inflate(R.layout.detail_head, null)
        initRecy()
        // Keeps the empty default when no "icon" extra is passed, so the replace calls below never
        // get null.
        if (intent.getStringExtra("icon") != null) {
            icon = intent.getStringExtra("icon")
        }
        nineAdp = NineGridAdp(nineDatas)
        // Lays out the header's image grid three columns wide.
        headView.nineRcy.layoutManager = FullyGridLayoutManager(this, 3)
        headView.nineRcy.adapter = nineAdp
        // "1" and "2" fill the header the same way, but only "1" reads a ListBean and shows its
        // media. Any other type, or no type, leaves the header blank and loads no comments.
        if (type != null) {
            when (type) {
                "1" -> {
                    val bean = intent.getSerializableExtra("bean") as BurstListBean.DataBean.ListBean
                    bid = intent.getIntExtra("id", 0).toString()
                    // Backslashes in the stored path become forward slashes before the base URL is
                    // added, e.g. "up\\a.png" becomes "up/a.png".
                    Glide.with(this).load(Contents.PUBLICK_URL + icon.replace("\\", "/"))
                        .apply(GlideUtil.loadHeadOption()).into(headView.userIcon)

                    // Shows nickName if it is present and non-empty, and otherwise falls back to
                    // memberName.
                    if (intent.getStringExtra("nickName") != null && intent.getStringExtra("nickName").isNotEmpty()
                    ) {
                        headView.userName.text = intent.getStringExtra("nickName")
                    } else headView.userName.text = intent.getStringExtra("memberName")
                    headView.tvHowLong.text = intent.getStringExtra("time")
                    headView.tvContent.text = intent.getStringExtra("content")


                    // source_type 1 means image paths in source. source_type 2 means a video whose
                    // first source entry is the clip. Other values show no media.
                    if (bean.source_type == 1) {
                        nineDatas.clear()
                        // The grid gets the raw relative paths, while the ImageInfo list below
                        // gets them with the base URL added.
                        nineDatas.addAll(bean.source)
                        nineAdp?.notifyDataSetChanged()
                        val list = ArrayList<ImageInfo>()
                        for (i in 0..bean.source.size - 1) {
                            val imageInfo = ImageInfo()
                            imageInfo.bigImageUrl = Contents.PUBLICK_URL + bean.source[i]
                            imageInfo.thumbnailUrl = Contents.PUBLICK_URL + bean.source[i]
                            list.add(imageInfo)
                        }
                        headView.nineGrideView?.setAdapter(NineGridViewClickAdapter(this, list))
                    } else if (bean.source_type == 2) {
                        // For video, the thumbnail frame replaces the image grid.
                        headView.thumbLo?.visibility = View.VISIBLE
                        headView.nineRcy?.visibility = View.GONE
                        headView.thumbLo.setOnClickListener {
                            val intent = Intent(this, VideoPlayAty::class.java)
                            // The clip path is passed without the base URL, unlike the thumbnail
                            // image.
                            intent.putExtra("url", bean.source[0])
                            intent.putExtra("img", Contents.PUBLICK_URL + bean.video_thumb)
                            startActivity(intent)
                        }
                        Glide.with(this).load(Contents.PUBLICK_URL + bean.video_thumb)
                            .into(headView.imgThumb)
                    }
                    getData(bid)

                }
                "2" -> {
                    // my tips hand on their own bean (MyBurstBean.DataBean), not the feed's
                    val bean = intent.getSerializableExtra("bean")
                    Glide.with(this).load(Contents.PUBLICK_URL + icon.replace("\\", "/"))
                        .apply(GlideUtil.loadHeadOption()).into(headView.userIcon)
                    headView.userName.text = intent.getStringExtra("nickName")
                    headView.tvHowLong.text = intent.getStringExtra("time")
                    headView.tvContent.text = intent.getStringExtra("content")
                    bid = intent.getIntExtra("id", 0).toString()
                    getData(bid)
                }
            }
        }
        initListener()
    }

    private fun initListener() {
        btExit.setOnClickListener {
            finish()
        }
        btComment.setOnClickListener {
            // Both focus flags are set before requestFocus, so the field can take focus and the
            // soft keyboard can open on it.
            etContent.isFocusable = true
            etContent.isFocusableInTouchMode = true;
            etContent.requestFocus();
            val inputManager =
                etContent.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

            inputManager.showSoftInput(etContent, 0)
            // "0" marks the next send as a new top-level comment rather than a reply.
            cid="0"

        }
        btSend.setOnClickListener {
            OkGo.get<String>(Contents.PUBLICK_URL + Contents.COMMENT)
                .params("token", TMSharedPUtil.getTMToken(this))
                .params("burst_id", bid)
                .params("content", etContent.text.toString())
                .params("comment_id", cid)
                .execute(object : StringCallback() {
                    override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>?) {
                        super.onStart(request)
                        loadingDialog.show()
                    }

                    override fun onSuccess(response: Response<String>?) {
                        loadingDialog.dismiss()
                        val json = response?.body()
                        val gson = Gson()
                        // The server's code decides the outcome: 1 is success, 500 opens the login
                        // dialog, and any other code is ignored without a message.
                        val baseBean = gson.fromJson(json, BaseBean::class.java)
                        if (baseBean != null) {
                            if (baseBean.code == 1) {
                                Toast.makeText(this@BurstDetailAty, "评论成功", Toast.LENGTH_SHORT).show()
                                etContent.setText("")
                                // Clears the list before fetching again, because getData appends;
                                // without this every comment would be listed twice.
                                datas.clear()
                                adp.notifyDataSetChanged()
                                getData(bid)
                            }else if(baseBean.code==500){
                                GoLoginDialog(this@BurstDetailAty).show()
                            }
                        }
                    }

                    override fun onError(response: Response<String>?) {
                        super.onError(response)
                        loadingDialog.dismiss()
                    }
                })


        }
    }

    private fun initRecy() {
        // The adapter is backed by datas itself, so changes to that list show after
        // notifyDataSetChanged.
        adp = object : BaseQuickAdapter<DetailBean.DataBean.CommentBean, BaseViewHolder>(
            R.layout.comment_detail_item,
            datas
        ) {
            override fun convert(helper: BaseViewHolder?, item: DetailBean.DataBean.CommentBean?) {
                Glide.with(mContext).load(Contents.PUBLICK_URL + item?.head_pic?.replace("\\", "/"))
                    .apply(GlideUtil.loadHeadOption()).into(helper?.getView<ImageView>(R.id.userIcon)!!)
                GlideUtil.loadImg(
                    mContext,
                    item?.head_pic?.replace("\\", "/"),
                    helper?.getView(R.id.userIcon)
                )
                helper?.setText(R.id.userName, item?.user_nickname)
                helper?.setText(R.id.tvContent, item?.content)
                // Tapping a row opens the keyboard and sets cid to that comment's id, so the next
                // send becomes a reply to it.
                var view = helper?.getView<LinearLayout>(R.id.lo)
                view?.setOnClickListener {
                    etContent.isFocusable = true
                    etContent.isFocusableInTouchMode = true;
                    etContent.requestFocus();
                    val inputManager =
                        etContent.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

                    inputManager.showSoftInput(etContent, 0)
                    cid=item?.id.toString()
                }
                helper?.setText(
                    R.id.tvHowLong,
                    TimeUtils.convertTimeToFormat(item!!.create_at.toLong())
                )
                val pComment = item?.p_comment
                // The quoted parent block is shown only for replies. For example, a parent by
                // "Ann" is shown as "@Ann:" followed by her text.
                if (pComment == null) {
                    helper?.setVisible(R.id.lorep, false)

                } else {
                    helper?.setVisible(R.id.lorep, true)
                    helper?.setText(R.id.name, "@" + pComment.user_nickname + ":")
                    helper?.setText(R.id.tvRep, pComment.content)
                }
            }
        }
        recyclerview.adapter = adp
        recyclerview.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The header becomes the adapter's first row, above all comments.
        adp.addHeaderView(headView)


    }

    fun getData(bid: String) {
        // The detail request carries only burst_id and page; its comments are appended to datas.
        OkGo.get<String>(Contents.PUBLICK_URL + Contents.DETAIL)
            .params("burst_id", bid)
            .params("page", page)
            .execute(object : StringCallback() {
                override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>?) {
                    super.onStart(request)
                    // The dialog shown here is closed in both onSuccess and onError.
                    loadingDialog.show()
                }

                override fun onSuccess(response: Response<String>?) {
                    loadingDialog.dismiss()
                    val gson = Gson()
                    val json = response?.body()
                    val detailBean = gson.fromJson(json, DetailBean::class.java)
                    if (detailBean != null) {
                        // Only code 1 adds comments; any other code or an empty body leaves the
                        // list as it was.
                        if (detailBean.code == 1) {
                            datas.addAll(detailBean.data.comment)
                            adp.notifyDataSetChanged()
                        }
                    }
                }

                override fun onError(response: Response<String>?) {
                    super.onError(response)
                    loadingDialog.dismiss()
                }

            })
    }
}
