/*
 * Runs the sign-up payment as a presenter-driven sequence. logicStart asks for the pay ways,
 * setPayWays fills the list, and a row tap sets payWay and moves the tick. btPay sends the whole
 * form with payWay; gotSignResp hides the button and asks for the order. onPayResp shows the QR
 * code and hands pay_params to TMPayUtil, whose result either ends the screen or points to the QR
 * code. Each answer callback first dismisses loadingDialog.
 */
package mellaro.hlhj.fhp.tmvote.activitys

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnelix.ventures.bean.utils.TMPayUtil
import kotlinx.android.synthetic.main.aty_pay.*
import mellaro.hlhj.fhp.tmvote.BaseAty
import mellaro.hlhj.fhp.tmvote.R
import mellaro.hlhj.fhp.tmvote.beans.BaseBean
import mellaro.hlhj.fhp.tmvote.beans.PayBean
import mellaro.hlhj.fhp.tmvote.beans.PayWaysBean
import mellaro.hlhj.fhp.tmvote.network.Urls
import mellaro.hlhj.fhp.tmvote.presenters.PayPresenter
import mellaro.hlhj.fhp.tmvote.utils.ToastUtil
import mellaro.hlhj.fhp.tmvote.views.PayView
import java.io.File

/**
 * Pays a sign-up fee. SignUpAty starts it with the form ("uid", "name", "phone", "des", "id",
 * "imgPath") and the "price". The server's pay ways are listed; paying signs the competitor up
 * with the chosen way (unpaid until the money comes), then gets the order: its QR code is shown
 * and its signed request goes to the pay SDK through TMPayUtil.
 */
class PayAty : BaseAty<PayView, PayPresenter>(), PayView {

    private val payWays = ArrayList<PayWaysBean.DataBean>()
    private lateinit var payWaysAdp: BaseQuickAdapter<PayWaysBean.DataBean, BaseViewHolder>
    /**
     * 0 means no way is chosen yet; btPay does not go on until a row tap sets it to that row's
     * pay_way.
     */
    private var payWay = 0

    override fun createPresenter(): PayPresenter = PayPresenter()

    override fun getContentId(): Int = R.layout.aty_pay

    override fun bindView(): PayView = this

    override fun initView() {
        tvPrice.text = "报名费：¥" + intent.getStringExtra("price")
        payWaysAdp = object : BaseQuickAdapter<PayWaysBean.DataBean, BaseViewHolder>(R.layout.vote_pay_way_item, payWays) {
            override fun convert(helper: BaseViewHolder?, item: PayWaysBean.DataBean?) {
                helper?.setText(R.id.itemName, item?.name)
                // Ticks only the row whose pay_way equals payWay, so notifyDataSetChanged after a
                // tap moves the tick. For example, choosing the way with pay_way 2 ticks that row
                // and clears the rest.
                helper?.setVisible(R.id.itemCheck, item?.pay_way == payWay)
            }
        }
        payList.layoutManager = LinearLayoutManager(this)
        payList.adapter = payWaysAdp
    }

    override fun setListener() {
        payWaysAdp.setOnItemClickListener { _, _, position ->
            payWay = payWays[position].pay_way
            payWaysAdp.notifyDataSetChanged()
        }
        btPay.setOnClickListener {
            if (payWay == 0) {
                ToastUtil.toast("请选择支付方式")
                return@setOnClickListener
            }
            // payWay goes as a string, and imgPath becomes a File, so the extra must name the
            // image chosen on the sign-up form.
            presenter?.pay(intent.getStringExtra("uid"), intent.getStringExtra("name"), intent.getStringExtra("phone"),
                    intent.getStringExtra("des"), intent.getStringExtra("id"), payWay.toString(),
                    File(intent.getStringExtra("imgPath")), this)
        }
    }

    override fun logicStart() {
        presenter?.getPayways(this)
    }

    override fun setPayWays(payWaysBean: PayWaysBean) {
        loadingDialog.dismiss()
        payWays.clear()
        payWays.addAll(payWaysBean.data)
        payWaysAdp.notifyDataSetChanged()
    }

    /** Signed up, unpaid: the order comes next. */
    override fun gotSignResp(baseBean: BaseBean) {
        loadingDialog.dismiss()
        // Hiding btPay here stops a second tap from sending the sign-up again.
        btPay.visibility = View.GONE
        // The order is requested with the same id, phone and payWay that were sent at sign-up.
        presenter?.getPayCode(intent.getStringExtra("id"), intent.getStringExtra("phone"), payWay.toString(), this)
    }

    override fun onPayResp(payBean: PayBean) {
        loadingDialog.dismiss()
        tvEwm.text = "扫码支付 ¥" + payBean.data.price + "（订单 " + payBean.data.order_sn + "）"
        tvEwm.visibility = View.VISIBLE
        imgEwm.visibility = View.VISIBLE
        // qr_code is a path joined to the vote server's base URL.
        Glide.with(this).load(Urls.base_Url + payBean.data.qr_code).into(imgEwm)
        // The QR code stays on screen whatever the SDK reports: only success finishes the screen,
        // while failure or cancel leaves it open with a note to scan instead.
        TMPayUtil.gotoPay(this, payWay, payBean.data.pay_params, object : TMPayUtil.PayResult {
            override fun paySuccess() {
                ToastUtil.toast("支付成功")
                finish()
            }

            override fun payFailed() {
                tvPayState.text = "支付失败，请扫码支付"
            }

            override fun payCancel() {
                tvPayState.text = "未支付，请扫码支付"
            }
        })
    }
}
