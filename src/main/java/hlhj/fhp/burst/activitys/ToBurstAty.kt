/*
 * Lets the user write a post of up to 300 characters and attach either up to nine pictures or one
 * video, then sends it to the server. Attached media live in pics, which is both the grid's data
 * and the display order, with a trailing "jiahao" entry drawn as the add tile; picture files are
 * mirrored in picFiles, and a video is held as videoFile plus a generated thumbnail. Media arrive
 * from the ChooseDialog callbacks, through onActivityResult or the EventBus handler handCamera,
 * and type records whether pictures, a video or neither are attached. On commit, type picks a
 * chain of uploads that ends in one publish request. A video upload relies on getQnToken having
 * already stored the upload URL and token.
 */
package hlhj.fhp.burst.activitys

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.PostRequest
import com.lzy.okgo.request.base.Request
import com.tbruyelle.rxpermissions.RxPermissions
import com.pelnelix.ventures.base.TMActivity
import com.pelnelix.ventures.bean.utils.TMEnterUtil
import com.pelnelix.ventures.bean.utils.TMLocationUtils
import com.pelnelix.ventures.bean.utils.TMSharedPUtil
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType

import hlhj.fhp.burst.Contents
import hlhj.fhp.burst.FileUtil
import hlhj.fhp.burst.R
import hlhj.fhp.burst.bean.BaseBean
import hlhj.fhp.burst.bean.HashBean
import hlhj.fhp.burst.bean.QnBean
import hlhj.fhp.burst.bean.TempBean
import hlhj.fhp.burst.bean.UploadBean
import hlhj.fhp.burst.camera.util.LogUtil
import hlhj.fhp.burst.customView.ChooseDialog
import hlhj.fhp.burst.customView.LoadingDialog
import hlhj.fhp.burst.customView.NewGlideEngin

import java.io.File
import java.io.IOException
import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_to_burst_aty.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the ChooseDialog listener, so the dialog opened from the add tile calls back into shoot,
 * img or video here.
 */
class ToBurstAty : TMActivity(), ChooseDialog.OnChooseCommitListener {

    /**
     * Shown when a commit starts and dismissed in each final success or error callback; it is made
     * non-cancelable in onCreate so the user cannot dismiss it while requests are running.
     */
    lateinit var loadingDialog: LoadingDialog
    /**
     * Request codes that tell apart the Matisse picture picker, the Matisse video picker and
     * CameraAty in onActivityResult.
     */
    private val PICK_IMG = 1
    private val PICK_VIDEO = 2
    /**
     * Value 0 means no media is attached, which makes the commit send a text-only post. Each add
     * path and each delete path changes this value, and the commit reads it to choose its branch.
     */
    var type = 0 //1图片 2视频
    private val CAMERA_RESULT = 11
    /**
     * Built in initView, which must run before onCreate assigns it to the RecyclerView.
     */
    private lateinit var adp: BaseQuickAdapter<String, BaseViewHolder>
    /**
     * New media is always inserted at index 0, so the sentinel added in onCreate stays last. For
     * example, picking A and then B in one Matisse result gives [B, A, jiahao].
     */
    val pics = ArrayList<String>()
    /**
     * Holds the same picture items as pics in the same order, minus the sentinel, so one adapter
     * position indexes both lists. Only the picture branches add to it.
     */
    val picFiles = ArrayList<File>()
    /**
     * Filled from the first save_path returned by the thumbnail upload and sent as video_thumb.
     */
    var imgthumbUrl = ""
    /**
     * Assigned whenever a video is accepted; the type 2 commit reads it.
     */
    lateinit var videoFile: File//视频file
    /**
     * Written through FileUtil from a video frame or a camera bitmap. Its path is also placed in
     * pics so the grid shows it.
     */
    lateinit var imgThumbFile: File//视频缩略图file

    /**
     * The upload URL, its token and cdn are filled by getQnToken only when the server answers with
     * code 1; until then they stay empty.
     */
    var qnUrl = ""
    var qnToekn = ""
    private var cdn = ""
    /**
     * Set from the key in the video upload response and sent as source in the publish step.
     */
    var qnkey = ""
    private val picUrls = ArrayList<String>()

    /**
     * The order here matters: the layout must be set before the synthetic views are touched, and
     * initView must build adp before it is attached. The sentinel is added to pics after the
     * adapter is built, and it still shows because the adapter holds that same list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_to_burst_aty)
        // An empty theme color keeps the layout's own title background. A value that
        // Color.parseColor cannot read would throw here.
        if (TMSharedPUtil.getTMThemeColor(this) != null && TMSharedPUtil.getTMThemeColor(this).length > 0) {
            loTittle.setBackgroundColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(this)))
        }
        // Keeps the soft keyboard hidden when the screen opens, even though etContent is on it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // Registration lets handCamera receive TempBean events; onDestroy unregisters.
        EventBus.getDefault().register(this)
        initView()
        pics.add("jiahao")
        loadingDialog = LoadingDialog(this)
        loadingDialog.setCancelable(false)
        // Starts early and asynchronously so the video upload URL and token are likely to be ready
        // by the time the user commits.
        getQnToken()
        recyclerview.adapter = adp
        // Three-column grid of thumbnails, with the add tile as the last cell.
        recyclerview.layoutManager = GridLayoutManager(this, 3)
        if (!RxPermissions.getInstance(this).isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                || RxPermissions.getInstance(this).isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // With several permissions, RxPermissions emits true only if all of them were granted,
            // and only then is the location lookup started.
            RxPermissions.getInstance(this).request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).subscribe {
                if (it) {
                    getCity()
                }
            }
        }

        initListener()
    }

    /**
     * Stays empty until the background lookup writes it. Every publish request sends whatever
     * value it holds at that moment.
     */
    var address = ""
    /**
     * Runs the location lookup on a new thread and writes address directly, with no
     * synchronization. The result joins the parts as city + " ." + district + "." + street, so
     * "A", "B", "C" become "A .B.C".
     */
    private fun getCity() {
        Thread(Runnable {
            val tmLocationInfo = TMLocationUtils.getLocation(this@ToBurstAty);
            address = tmLocationInfo.addressComponent.city + " ." + tmLocationInfo.addressComponent.district + "." + tmLocationInfo.addressComponent.street
        }).start()
    }

    /**
     * Unregisters from EventBus to pair with the register call in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun initView() {
        //设置btcommit的颜色
        if (!TextUtils.isEmpty(TMSharedPUtil.getTMThemeColor(this))) {
            (btCommit.background as GradientDrawable).setColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(this)))
        }
        btExit.setOnClickListener { finish() }
        // The adapter is handed pics itself, so changes to the list show after a notify call.
        adp = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.pub_item, pics) {
            override fun convert(helper: BaseViewHolder?, item: String?) {
                lateinit var itemImg: ImageView
                itemImg = helper!!.getView(R.id.itemImg)
                lateinit var btGo: View
                btGo = helper.getView(R.id.btGo)
                // The sentinel row shows only the add button; every other row shows its image,
                // loaded from the local file path, plus a delete button.
                if (item?.equals("jiahao")!!) {
                    btGo.visibility = View.VISIBLE
                    itemImg.visibility = View.GONE
                    Glide.with(mContext).load(R.drawable.ic_bl_zhaopian).apply(RequestOptions().centerInside()).into(itemImg)
                    helper?.setVisible(R.id.btDelet, false)
                    btGo.setOnClickListener() {
                        // The dialog receives this activity as its listener, so the user's choice
                        // leads to shoot, img or video.
                        ChooseDialog(mContext, this@ToBurstAty).show()
                    }
                } else {
                    btGo.visibility = View.GONE
                    itemImg.visibility = View.VISIBLE
                    Glide.with(mContext).load(item).apply(RequestOptions().centerCrop()).into(itemImg)

                    helper?.setVisible(R.id.btDelet, true)
                }
                val linearParams: RelativeLayout.LayoutParams = itemImg.layoutParams as RelativeLayout.LayoutParams//取itemImg当前的布局参数
                // A video thumbnail is always inserted at index 0, so with type 2 only position 0
                // gets the play icon.
                if (type == 2) {
                    if (helper.adapterPosition == 0) {
                        helper?.setVisible(R.id.ig_play, true)
                    } else {
                        helper?.setVisible(R.id.ig_play, false)
                    }
                } else {
                    helper?.setVisible(R.id.ig_play, false)
                }
                // Removes the tapped item according to the current type. The delete button is
                // hidden on the sentinel row, so the sentinel is never removed here.
                helper.getView<ImageView>(R.id.btDelet).setOnClickListener(View.OnClickListener {
                    when (type) {
                        1 -> {
                            // Uses the same position for pics and picFiles because both lists keep
                            // their items in the same order.
                            pics.removeAt(helper.adapterPosition)
                            // When only the sentinel is left, type goes back to 0 so a video can
                            // be chosen next. For example, [A, jiahao] minus A leaves size 1.
                            if (pics.size == 1) {
                                type = 0
                            }
                            picFiles.removeAt(helper.adapterPosition)
                        }
                        2 -> {
                            // Only one video can be attached, so removing it clears the media
                            // entirely. videoFile keeps its old value, but a type 0 commit does
                            // not read it.
                            pics.removeAt(helper.adapterPosition)
                            type = 0
                        }
                        else -> {
                            // With type 0 there is nothing to delete, so the handler returns
                            // without notifying.
                            return@OnClickListener
                        }
                    }
                    // Notifies a single-row removal, so the other rows shift without rebuilding
                    // the whole grid.
                    notifyItemRemoved(helper.adapterPosition)
                })
            }
        }
    }

    /**
     * Fetches the upload URL, token and cdn using the user's token. A response with any code other
     * than 1 leaves the fields as they were.
     */
    private fun getQnToken() {
        OkGo.get<String>(Contents.PUBLICK_URL + Contents.QNVIDEO)
                .params("token", TMSharedPUtil.getTMToken(this))
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>?) {
                        val body = response?.body()
                        val qnEntity = Gson().fromJson(body, QnBean::class.java)
                        if (qnEntity.code == 1) {
                            qnToekn = qnEntity.data.token
                            qnUrl = qnEntity.data.url
                            cdn = qnEntity.data.cdn
                        }

                    }
                })
    }

    /**
     * Recomputed on every text change; the commit refuses to send while it is false.
     */
    var isok: Boolean = true
    private fun initListener() {
        etContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val toString = s.toString()
                // Shows the live count, for example "12/300字" for 12 characters, and marks any
                // length over 300 as too long.
                tvNum.text = toString.length.toString() + "/300字"
                isok = toString.length <= 300
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {


            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


            }
        })
        btCommit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Blocks double submission. Each early return and each final callback below sets
                // isClickable back to true.
                btCommit.isClickable = false
                // A user without a bound mobile number is sent to the binding screen, and nothing
                // is posted.
                if (TextUtils.isEmpty(TMSharedPUtil.getTMUser(this@ToBurstAty).mobile)) {
                    TMEnterUtil.gotoBindingmobile(this@ToBurstAty,"","","")
                    btCommit.isClickable = true
                    return
                }
                if (!isok) {
                    Toast.makeText(this@ToBurstAty, "字数超过限制", Toast.LENGTH_SHORT).show()
                    btCommit.isClickable = true
                    return
                }
                loadingDialog.show()
                // Types 1 and 2 build a request and a callback here, and both are run once at the
                // end. Type 0 sends its own request inline and leaves both null, so the safe call
                // at the end does nothing.
                var request: PostRequest<String>? = null
                var callBack: StringCallback? = null
                when (type) {
                    0 -> { //纯文字
                        // The text-only post is sent only when no picture files are held.
                        if (picFiles.size == 0) {
                            // Publishes directly with source_type 0 and no source, because there
                            // is no media to upload first.
                            OkGo.get<String>(Contents.PUBLICK_URL + Contents.PUB_STORY)
                                    .params("token", TMSharedPUtil.getTMToken(this@ToBurstAty))
                                    .params("content", etContent.text.toString())
                                    .params("address", address)
                                    .params("source_type", 0)
                                    .execute(object : StringCallback() {
//                        上传成功

                                        override fun onSuccess(response: Response<String>?) {
                                            loadingDialog.dismiss()
                                            btCommit?.let {
                                                btCommit.isClickable = true
                                            }
                                            val body = response?.body()

                                            val baseBean = Gson().fromJson(body, BaseBean::class.java)
                                            // Only code 1 counts as success and closes the screen.
                                            // Any other code shows an error toast and keeps the
                                            // screen open with the button enabled again.
                                            if (baseBean.code == 1) {

                                                Toast.makeText(this@ToBurstAty, "爆料成功", Toast.LENGTH_SHORT).show()
                                                finish()
                                            } else {
                                                Toast.makeText(this@ToBurstAty, "错误！", Toast.LENGTH_SHORT).show()
                                            }
                                        }

                                        override fun onError(response: Response<String>?) {
                                            super.onError(response)
                                            loadingDialog.dismiss()
                                            btCommit.isClickable = true
                                        }
                                    }
                                    )
                        }
                    }
                    1 -> { //图片

                        // First step of the picture chain: a multipart POST of every picture to
                        // the upload endpoint.
                        request = OkGo.post<String>(Contents.PUBLICK_URL + Contents.UPLOAD)
                        /**文件*/
                        for (a in 0..picFiles.size - 1) {
                            request.params("file" + a, picFiles[a])
                        }
                        LogUtil.e("info", picFiles.toString() + "-" + picFiles.size)
                        callBack = object : StringCallback() {
//                        上传成功

                            override fun onSuccess(response: Response<String>?) {
                                val body = response?.body()
                                val uploadbean = Gson().fromJson(body, UploadBean::class.java)
                                if (uploadbean.code == 1) {
                                    var imgs = ""
                                    // Joins the returned save paths with commas and no trailing
                                    // comma, so ["a", "b"] becomes "a,b".
                                    for (a in 0..uploadbean.data.size - 1) {
                                        if (a == 0) {
                                            imgs = "$imgs${uploadbean.data.get(a).save_path}"
                                        } else {
                                            imgs = "$imgs,${uploadbean.data.get(a).save_path}"
                                        }
                                    }
                                    // Second step: publishes with source_type 1 and the joined
                                    // paths as source.
                                    OkGo.get<String>(Contents.PUBLICK_URL + Contents.PUB_STORY)
                                            .params("token", TMSharedPUtil.getTMToken(this@ToBurstAty))
                                            .params("content", etContent.text.toString())
                                            .params("source_type", 1)
                                            .params("source", imgs)
                                            .params("address", address)
                                            .execute(object : StringCallback() {
                                                override fun onSuccess(response: Response<String>?) {
                                                    loadingDialog.dismiss()
                                                    btCommit?.let {
                                                        btCommit.isClickable = true
                                                    }

                                                    val body = response?.body()
                                                    val baseBean = Gson().fromJson(body, BaseBean::class.java)
                                                    if (baseBean.code == 1) {

                                                        Toast.makeText(this@ToBurstAty, "爆料成功", Toast.LENGTH_SHORT).show()
                                                        finish()
                                                    } else {
                                                        Toast.makeText(this@ToBurstAty, "错误！", Toast.LENGTH_SHORT).show()
                                                    }

                                                }

                                                override fun onError(response: Response<String>?) {
                                                    super.onError(response)
                                                    loadingDialog.dismiss()
                                                    btCommit.isClickable = true
                                                }
                                            })
                                } else {
                                    // If the upload does not return code 1, the publish step is
                                    // skipped and the button is enabled again.
                                    Toast.makeText(this@ToBurstAty, "上传失败", Toast.LENGTH_LONG).show()
                                    loadingDialog.dismiss()
                                    btCommit.isClickable = true
                                }
                            }

                            override fun onError(response: Response<String>?) {
                                super.onError(response)
                                loadingDialog.dismiss()
                                btCommit.isClickable = true
                            }

                        }
                    }
                    2 -> { //视频上传
                        // First step of the video chain: sends the file to the URL from
                        // getQnToken, using that token. Both come from fields that stay empty
                        // until getQnToken has succeeded.
                        request = OkGo.post<String>(qnUrl)
                                .params("token", qnToekn)
                                .params("file", videoFile)
                        callBack = object : StringCallback() {

                            override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>?) {
                                super.onStart(request)
                                loadingDialog.show()
                            }

//                        上传成功
                            override fun onSuccess(response: Response<String>?) {
                                val body = response?.body()
                                // The key from the video upload response becomes the post's
                                // source.
                                val hashBean = Gson().fromJson(body, HashBean::class.java)
                                if (hashBean != null) {
                                    qnkey = hashBean.key
                                    // Second step: uploads the thumbnail file to the app's own
                                    // upload endpoint.
                                    OkGo.post<String>(Contents.PUBLICK_URL + Contents.UPLOAD).params("file", imgThumbFile)
                                            .execute(object : StringCallback() {
                                                override fun onSuccess(response: Response<String>?) {
                                                    val body = response?.body()
                                                    val uploadBean = Gson().fromJson(body, UploadBean::class.java)
                                                    if (uploadBean.code == 1) {
                                                        // Only the first returned path is used, since a
                                                        // single thumbnail file was sent.
                                                        imgthumbUrl = uploadBean.data[0].save_path
                                                        //3 发布爆料接口
                                                        OkGo.get<String>(Contents.PUBLICK_URL + Contents.PUB_STORY)
                                                                .params("token", TMSharedPUtil.getTMToken(this@ToBurstAty))
                                                                .params("content", etContent.text.toString())
                                                                .params("source_type", 2)
                                                                .params("source", qnkey)
                                                                .params("address",address)
                                                                .params("video_thumb", imgthumbUrl)
                                                                .execute(object : StringCallback() {
                                                                    override fun onSuccess(response: Response<String>?) {
                                                                        btCommit?.let {
                                                                            btCommit.isClickable = true
                                                                        }
                                                                        loadingDialog.dismiss()
                                                                        val body = response?.body()
                                                                        val baseBean = Gson().fromJson(body, BaseBean::class.java)
                                                                        // This branch checks for a null parse result, and it
                                                                        // closes the screen whether publishing succeeded or
                                                                        // failed, unlike the text and picture branches.
                                                                        if (baseBean != null && baseBean.code == 1) {
                                                                            Toast.makeText(this@ToBurstAty, "发布成功", Toast.LENGTH_SHORT).show()
                                                                        } else {
                                                                            Toast.makeText(this@ToBurstAty, "发布失败", Toast.LENGTH_SHORT).show()
                                                                        }
                                                                        finish()
                                                                    }

                                                                    override fun onError(response: Response<String>?) {
                                                                        super.onError(response)
                                                                        loadingDialog.dismiss()
                                                                        btCommit.isClickable = true
                                                                    }
                                                                })
                                                    } else {
                                                        Toast.makeText(this@ToBurstAty, "上传失败", Toast.LENGTH_LONG).show()
                                                        loadingDialog.dismiss()
                                                        btCommit.isClickable = true
                                                    }

                                                }

                                                override fun onError(response: Response<String>?) {
                                                    super.onError(response)
                                                    loadingDialog.dismiss()
                                                    btCommit.isClickable = true
                                                }
                                            })
                                } else {
                                    Toast.makeText(this@ToBurstAty, "上传失败", Toast.LENGTH_LONG).show()
                                    loadingDialog.dismiss()
                                    btCommit.isClickable = true
                                }
                            }

                            override fun onError(response: Response<String>?) {
                                super.onError(response)
                                loadingDialog.dismiss()
                                btCommit.isClickable = true
                            }
                        }
                    }
                }
                // Runs the first request of the picture or video chain; for type 0 both values are
                // null, so nothing happens here.
                request?.execute(callBack)
            }
        })
    }


    //拍摄
    override fun shoot() {
        // CameraAty returns its result through CAMERA_RESULT in onActivityResult; camera media can
        // also arrive as an EventBus event in handCamera.
        startActivityForResult(Intent(this, CameraAty::class.java), CAMERA_RESULT)
    }

    //图片
    override fun img() {
        // Allows up to nine pictures in one pick; the total across picks is limited again in
        // onActivityResult.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .maxSelectable(9)
                .showSingleMediaType(true)
                .countable(true)
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(NewGlideEngin())
                .forResult(PICK_IMG)
    }

    //视频
    override fun video() {
        // Allows a single video; onActivityResult also rejects a second video.
        Matisse.from(this)
                .choose(MimeType.ofVideo())
                .maxSelectable(1)
                .showSingleMediaType(true)
                .countable(true)
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(NewGlideEngin())
                .forResult(PICK_VIDEO)
    }

    /**
     * Results other than RESULT_OK are ignored. Each branch keeps pictures and video from being
     * mixed by checking type before changing it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PICK_IMG -> {
                    if (type == 2) {
                        Toast.makeText(this, "只能选择图片或视频", Toast.LENGTH_LONG).show()
                        return
                    }
                    type = 1
                    val pathResult = Matisse.obtainPathResult(data)
                    // pics counts the sentinel, so size 10 means nine pictures. For example, eight
                    // pictures plus the sentinel is size 9, so one more is added, and each later
                    // item only shows the limit toast.
                    for (b in 0..pathResult.size - 1) {
                        if (pics.size < 10) {
                            pics.add(0, pathResult[b])
                            picFiles.add(0, File(pathResult[b]))
                        } else {
                            if (pics.size == 9) {
                                Toast.makeText(this, "最多上传9张图片", Toast.LENGTH_LONG).show()
                            } else {
                                Toast.makeText(this, "最多上传9张图片", Toast.LENGTH_LONG).show()
                            }

                        }
                    }

                }
                // type is set to 2 before the count check, and pics.size >= 2 means a thumbnail is
                // already present next to the sentinel.
                PICK_VIDEO -> {
                    if (type == 1) {
                        Toast.makeText(this, "只能选择图片或视频", Toast.LENGTH_LONG).show()
                        return
                    }
                    type = 2
                    if (pics.size >= 2) {
                        Toast.makeText(this, "最多只能上传一个视频", Toast.LENGTH_LONG).show()
                        return
                    }
                    var pathResult = Matisse.obtainPathResult(data)
                    videoFile = File(pathResult[0])

                    //创建一个MediaMetadataRetriever来获取一些原视频的信息
                    val media = MediaMetadataRetriever()
                    // Reads a frame of the chosen video to use as its thumbnail; getFrameAtTime
                    // with no arguments lets the retriever pick the frame.
                    media.setDataSource(pathResult[0])
                    //获取关键帧图片
                    val bitmap = media.getFrameAtTime()
                    imgThumbFile = FileUtil.createImageFile(bitmap, this)
                    // Inserted at index 0, which is where convert draws the play icon.
                    pics.add(0, imgThumbFile!!.path)
                }
                CAMERA_RESULT -> {
                    // Asserts the result intent is non-null before its extras are read.
                    data!!
                    // The TempBean's type picks the branch: 110 takes the video path that sets
                    // videoFile, and 120 takes the picture path.
                    val entity = data.getSerializableExtra("bean") as TempBean
                    when (entity.type) {
                        110//视频
                        -> {
                            if (type == 1) {
                                Toast.makeText(this, "只能选择图片或视频", Toast.LENGTH_LONG).show()
                                return
                            }
                            type = 2
                            if (pics.size >= 2) {
                                Toast.makeText(this, "最多只能上传一个视频", Toast.LENGTH_LONG).show()
                                return
                            }
                            val bitmap = entity.bitmap
                            val path = entity.path
                            videoFile = File(path)
                            imgThumbFile = FileUtil.createImageFile(bitmap, this)


                            pics.add(0, imgThumbFile!!.path)
                        }
                        120//图片
                        -> {
                            if (type == 2) {
                                Toast.makeText(this, "只能选择图片或视频", Toast.LENGTH_LONG).show()
                                return
                            }
                            type = 1
                            // This branch reads the picture from the intent's "bitmap" extra,
                            // whereas handCamera uses the bean's own bitmap.
                            val bitmap = data!!.getParcelableExtra<Bitmap>("bitmap")
                            val file = FileUtil.createImageFile(bitmap, this)
                            // Uses the same limit of 10 entries, including the sentinel, as the
                            // Matisse picture branch.
                            if (pics.size < 10) {
                                pics.add(0, file.path)
                                picFiles.add(0, file)
                            } else {
                                if (pics.size == 9) {
                                    Toast.makeText(this, "最多上传9张图片", Toast.LENGTH_LONG).show()

                                } else {
                                    Toast.makeText(this, "最多上传9张图片", Toast.LENGTH_LONG).show()

                                }

                            }
                        }
                        else -> return
                    }
                }
                else -> return
            }

            // Refreshes the whole grid because items were inserted at the front and every position
            // shifted.
            adp?.notifyDataSetChanged()

        }
    }


    //相机返回******************************************************************************************
    @Subscribe(threadMode = ThreadMode.POSTING)
    @Throws(IOException::class)
    fun handCamera(bean: TempBean) {
        // Repeats the CAMERA_RESULT logic for TempBean events posted through EventBus. With
        // POSTING mode it runs on the thread that posted the event.
        when (bean.type) {
            110//视频上传
            -> {
                if (type == 1) {
                    Toast.makeText(this, "只能选择图片或视频", Toast.LENGTH_LONG).show()
                    return
                }
                type = 2
                // A second video is refused once a thumbnail already sits next to the sentinel.
                if (pics.size >= 2) {
                    Toast.makeText(this, "最多只能上传一个视频", Toast.LENGTH_LONG).show()
                    return
                }
                val bitmap = bean.bitmap
                val path = bean.path
                videoFile = File(path)
                imgThumbFile = FileUtil.createImageFile(bitmap, this)


                pics.add(0, imgThumbFile!!.path)

            }
            120//图片上传
            -> {
                if (type == 2) {
                    Toast.makeText(this, "只能选择图片或视频", Toast.LENGTH_LONG).show()
                    return
                }
                type = 1

                // Builds the image file from the bean's bitmap and adds it to both lists at index
                // 0, keeping their order aligned.
                val bitmap = bean.bitmap
                val file = FileUtil.createImageFile(bitmap, this)
                if (pics.size < 10) {
                    pics.add(0, file.path)
                    picFiles.add(0, file)
                } else {
                    if (pics.size == 9) {
                        Toast.makeText(this, "最多上传9张图片", Toast.LENGTH_LONG).show()

                    } else {
                        Toast.makeText(this, "最多上传9张图片", Toast.LENGTH_LONG).show()

                    }

                }
            }
            else -> return
        }
        // A full refresh, for the same reason as in onActivityResult: every position shifts after
        // an insert at the front.
        adp?.notifyDataSetChanged()
    }
}
