/*
 * Sends the payment-related requests of a sign-up through Apis and hands each parsed body to the
 * single OnPayListener. Each method builds its call, attaches LoadingAction(context) to run on
 * subscribe, and subscribes a BaseObersever whose onRespSuccess forwards s.body(). The listener
 * must be set before the answer arrives, or the answer is dropped.
 */
package mellaro.hlhj.fhp.tmvote.module

import android.content.Context

import com.example.mymvp.BaseModule
import com.lzy.okgo.model.Response

import java.io.File

import mellaro.hlhj.fhp.tmvote.beans.BaseBean
import mellaro.hlhj.fhp.tmvote.beans.PayBean
import mellaro.hlhj.fhp.tmvote.beans.PayWaysBean
import mellaro.hlhj.fhp.tmvote.network.Apis
import mellaro.hlhj.fhp.tmvote.network.BaseObersever
import mellaro.hlhj.fhp.tmvote.network.LoadingAction

/**
 * 支付
 */

class PayModule : BaseModule {
    /**
     * Read only when a response succeeds, so setting or clearing it while a request is in flight
     * decides who receives that answer.
     */
    var listener: OnPayListener? = null

    interface OnPayListener {
        fun onPayResult(payBean: PayBean)
        fun onSignResult(baseBean: BaseBean)
        fun onPaywaysRep(payWaysBean: PayWaysBean)
    }

    fun pay(user_id: String, competitor_name: String, phone: String, profile: String,
            activity_id: String, pay_way: String?, avatar: File, context: Context) {
        // Uses the same sign-up call as SignUpModule.signUp but reports through onSignResult. When
        // Apis returns null, no request runs and no callback fires.
        val signUp = Apis.signUp(user_id, competitor_name, phone, profile, activity_id, pay_way, avatar)
        signUp?.doOnSubscribe(LoadingAction(context))
                ?.subscribe(object : BaseObersever<Response<BaseBean>>(context) {
                    override fun onRespSuccess(s: Response<BaseBean>) {
                        listener?.onSignResult(s.body())
                    }
                })
    }

    /**
     * Takes no request parameters; the context only feeds LoadingAction and BaseObersever.
     */
    fun getPayways(context: Context) {
        val payways = Apis.getPayways()
        payways?.doOnSubscribe(LoadingAction(context))
                ?.subscribe(object : BaseObersever<Response<PayWaysBean>>(context) {
                    override fun onRespSuccess(s: Response<PayWaysBean>) {
                        listener?.onPaywaysRep(s.body())
                    }

                })
    }

    /**
     * Asks for the order of an unpaid sign-up (its signed pay request and QR code); the answer
     * goes to onPayResult.
     */
    fun getPayCode(activity_id: String, phone: String, pay_way: String, context: Context) {
        Apis.getPayCode(activity_id, phone, pay_way)?.doOnSubscribe(LoadingAction(context))
                ?.subscribe(object : BaseObersever<Response<PayBean>>(context) {
                    override fun onRespSuccess(s: Response<PayBean>) {
                        listener?.onPayResult(s.body())
                    }
                })
    }
}
