/*
 * Collects a contestant's name, phone number, introduction and one photo for a vote activity, then
 * either submits them through the presenter or passes them on to a payment screen. initView reads
 * the activity details from the launching intent and fills the views, and setListener wires up the
 * photo chooser, delete and commit buttons. The chosen image lives only in filePath. It is set by
 * onActivityResult for album picks and by getBitMap for bitmaps delivered as a TempEvent over
 * EventBus, and it is cleared by the delete button. Commit will not proceed while filePath is
 * null, and signUp receives the presenter's reply.
 */
package mellaro.hlhj.fhp.tmvote.activitys

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType

import java.io.File
import java.io.IOException

import kotlinx.android.synthetic.main.aty_signup.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import mellaro.hlhj.fhp.tmvote.BaseAty
import mellaro.hlhj.fhp.tmvote.Content
import mellaro.hlhj.fhp.tmvote.R
import mellaro.hlhj.fhp.tmvote.beans.BaseBean
import mellaro.hlhj.fhp.tmvote.beans.SignUpRuleBean
import mellaro.hlhj.fhp.tmvote.beans.TempEvent
import mellaro.hlhj.fhp.tmvote.customView.AgainDialog
import mellaro.hlhj.fhp.tmvote.customView.ChoosePop
import mellaro.hlhj.fhp.tmvote.presenters.SignUpPresenter
import mellaro.hlhj.fhp.tmvote.utils.FileUtil
import mellaro.hlhj.fhp.tmvote.utils.NewGlideEngin
import mellaro.hlhj.fhp.tmvote.utils.PhoneUtils
import mellaro.hlhj.fhp.tmvote.utils.ToastUtil
import mellaro.hlhj.fhp.tmvote.views.SignUpView

class SignUpAty : BaseAty<SignUpView, SignUpPresenter>(), SignUpView {
    override fun upLoadImg() {

    }

    override fun setVoteRule(ruleBean: SignUpRuleBean) {
    }

    override fun signUp(baseBean: BaseBean) {
        // The loading dialog is dismissed before the code is checked, so it closes whether or not
        // the sign-up succeeded.
        loadingDialog.dismiss()
        // On code 200, a dialog is shown whose confirm action closes this screen, and a success
        // toast appears alongside it.
        if (baseBean.code == 200) {
            AgainDialog(this, object : AgainDialog.AgainListener {
                override fun yes() {
                    finish()
                }
            }).show()
            ToastUtil.toast("报名成功")

        } else if (baseBean.code == 500 && baseBean.message == "选手已存在") {
        }

    }

    /**
     * Backing list for adp; it is filled once from the "rule" extra in initView and shared with
     * the adapter rather than copied.
     */
    private val signRule = ArrayList<String>()
    private lateinit var adp: BaseQuickAdapter<String, BaseViewHolder>//投票规则
    override fun createPresenter(): SignUpPresenter {
        return SignUpPresenter()
    }

    override fun getContentId(): Int {
        return R.layout.aty_signup
    }

    override fun initView() {
        // ADJUST_PAN pans the window so the focused input stays visible, instead of resizing the
        // layout.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        tvTittle.text = intent.getStringExtra("title")
        // This registration is paired with the unregister in onDestroy, so EventBus drops its
        // reference to this activity when it is destroyed.
        EventBus.getDefault().register(this)
        // Header, rule-area and button backgrounds and the text colour come from values held in
        // Content, not from the layout.
        findViewById<RelativeLayout>(R.id.topBack)
                .setBackgroundResource(Content.vote_detail_head)
        findViewById<ImageView>(R.id.img1).setImageResource(Content.vote_detail_head_women)
        findViewById<RelativeLayout>(R.id.lo4).setBackgroundResource(Content.vote_rule_bac)
        findViewById<TextView>(R.id.btCommit)
                .setBackgroundResource(Content.vote_commit_bottom_bac)
        findViewById<TextView>(R.id.tv2)
                .setTextColor(Color.parseColor(Content.vote_text_color))

        // Each rule string from the intent becomes one row rendered through rule_item.
        signRule.addAll(intent.getStringArrayListExtra("rule"))
        adp = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.rule_item, signRule) {
            override fun convert(helper: BaseViewHolder?, item: String?) {
                helper?.setText(R.id.itemTv, item)
            }

        }
        ruleList.adapter = adp
        ruleList.layoutManager = LinearLayoutManager(this, OrientationHelper.VERTICAL, false)
        // The activity period is built from the vote start and end extras, the same ones used for
        // voteTime. For example, voteS "A" and voteE "B" give "活动时间 ：A至B".
        tvTime.text = "活动时间 ：" + intent.getStringExtra("voteS") + "至" + intent.getStringExtra("voteE")
        signUpTime.text = "报名时间：" + intent.getStringExtra("signS") + "至" + intent.getStringExtra("signE")
        voteTime.text = "投票时间：" + intent.getStringExtra("voteS") + "至" + intent.getStringExtra("voteE")

        // The embedded newline splits each label over two lines.
        tvInfo.text = "个人\n简介"
        tvIMG.text = "上传\n图片"
    }

    @SuppressLint("MissingSuperCall")
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Created on the first click of btImg and reused for later clicks.
     */
    var pop: ChoosePop? = null;
    override fun bindView(): SignUpView {
        return this
    }

    override fun logicStart() {

    }

    override fun setListener() {
        //选择图片
        btImg.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // Dims the whole window to half opacity before the chooser popup is shown.
                var lp = getWindow().getAttributes();
                lp.alpha = 0.5f; //0.0-1.0
                getWindow().setAttributes(lp);

                if (pop == null) {
                    pop = ChoosePop(this@SignUpAty, object : ChoosePop.OnPopChooseListener {
                        override fun photo() {
                            // Opens the album picker with at most one image; the result comes back
                            // to onActivityResult under PICK_IMG.
                            Matisse.from(this@SignUpAty)
                                    .choose(MimeType.ofImage())
                                    .maxSelectable(1)
                                    .showSingleMediaType(true)
                                    .countable(true)
                                    .thumbnailScale(0.85f)
                                    .theme(R.style.Matisse_Zhihu)
                                    .imageEngine(NewGlideEngin())
                                    .forResult(PICK_IMG)//回调
                        }

                        override fun camera() {
                            // The camera screen is started without a request code, so
                            // onActivityResult is never reached from this launch.
                            val i = Intent(this@SignUpAty, CameraAty::class.java)
                            startActivity(i)
                        }

                    })
                }
                pop?.showAtLocation(findViewById<LinearLayout>(R.id.father)
                        , Gravity.BOTTOM, 0, 0)//显示PopWindow
            }
        })

        //删除图片
        btDelet.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Restores the placeholder icon and hint, and clears filePath so that commit again
                // demands an image.
                img.visibility = View.VISIBLE
                tv1.visibility = View.VISIBLE
                photo.visibility = View.GONE
                btDelet.visibility = View.GONE
                filePath = null;
            }

        })
        // One programmatic click at setup puts the screen into the empty-photo state.
        btDelet.performClick()
        btDelet.visibility = View.GONE

        btCommit.setOnClickListener(View.OnClickListener {
            // Checks run in order, and the first failure shows a toast and stops the click.
            if (etName.text.length == 0) {
                ToastUtil.toast("姓名不能为空")
                return@OnClickListener
            }
            if (etPhone.text.length == 0) {
                ToastUtil.toast("手机号不能为空")
                return@OnClickListener
            }
            // An empty phone number was already rejected above, so only the format is checked
            // here.
            if (!(PhoneUtils.isMobileNO(etPhone.text.toString()))) {
                ToastUtil.toast("手机号格式不正确")
                return@OnClickListener
            }
            if (etInfo.text.length == 0) {
                ToastUtil.toast("简介不能为空")
                return@OnClickListener
            }
            if (filePath == null) {
                ToastUtil.toast("图片未选择！")
                return@OnClickListener
            }
            // The price extra is compared as an exact string. For example, "0.00" submits
            // directly, while "0" or "0.0" would go to payment.
            if (intent.getStringExtra("price") == "0.00") {
                presenter?.run {
                    // The activity id is read as an int, defaulting to 0, and sent as a string;
                    // the chosen image is sent as a File, and the outcome arrives in signUp.
                    signUp(Content.UID, etName.text.toString(), etPhone.text.toString(),
                            etInfo.text.toString(), intent.getIntExtra("id", 0).toString(), null, File(filePath!!)
                            , this@SignUpAty)
                }
            } else {
                // The paid path forwards every form value and the image path to PayAty, then
                // finishes, so pressing back does not return to this form.
                val i = Intent(this@SignUpAty, PayAty::class.java);
                i.putExtra("uid", Content.UID)
                i.putExtra("name", etName.text.toString())
                i.putExtra("phone", etPhone.text.toString())
                i.putExtra("des", etInfo.text.toString())
                i.putExtra("id", intent.getIntExtra("id", 0).toString())
                i.putExtra("imgPath", filePath)
                i.putExtra("price", intent.getStringExtra("price"))
                startActivity(i)
                finish()
            }
        })
    }

    /**
     * 以自定义重写Matssi方式获取照片地址
     */
    val PICK_IMG = 111
    /**
     * Path of the currently chosen image; null means no image is chosen.
     */
    private var filePath: String? = null;
    private val PICK_IMG_FROM_CAMERA = 112;
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick leaves the current image and view state unchanged.
        if (resultCode != Activity.RESULT_OK) return;
        // The album branch takes the first path only, which matches maxSelectable(1).
        if (requestCode == PICK_IMG) {
            //从相册选取照片
            var path = Matisse.obtainPathResult(data)[0];
            //首先加载原图顺便拿到原图
            this.filePath = path;
            // Shows the picked image and swaps the placeholder for the photo and delete button.
            Glide.with(this).load(filePath).into(photo)
            photo.visibility = View.VISIBLE;//将原图设成可视态
            img.visibility = View.GONE;//将icon和提示文字设为不可视
            tv1.visibility = View.GONE;
            btDelet.visibility = View.VISIBLE;
        } else if (requestCode == PICK_IMG_FROM_CAMERA) {
            //自定义相机返回

            var bitmap: Bitmap? = null;
            if (data != null)
                bitmap = data.getParcelableExtra("bit");
            // Writes the returned bitmap to a file via FileUtil so that filePath can point at it
            // like an album pick.
            this.filePath = FileUtil.createImageFile(bitmap!!, this).path;
            Glide.with(this).load(filePath).into(photo)
            photo.visibility = View.VISIBLE;//将原图设成可视态
            img.visibility = View.GONE;//将icon和提示文字设为不可视
            tv1.visibility = View.GONE;
        }
    }

    //获取EventBus传值
    @Subscribe(threadMode = ThreadMode.POSTING)
    @Throws(IOException::class)
    fun getBitMap(tempEvent: TempEvent) {
        // POSTING delivers on the poster's thread, so these view updates rely on the event being
        // posted from the main thread.
        val bitmap = tempEvent.bitmap;
        // The bitmap is saved to a file first, because commit and PayAty both take a path rather
        // than a bitmap.
        this.filePath = FileUtil.createImageFile(bitmap!!, this).path;
        Glide.with(this).load(filePath).into(photo)
        photo.visibility = View.VISIBLE;//将原图设成可视态
        img.visibility = View.GONE;//将icon和提示文字设为不可视
        tv1.visibility = View.GONE;
        btDelet.visibility = View.VISIBLE;
    }

}
