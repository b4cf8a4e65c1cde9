/*
 * Relays payment work between the view and PayModule. The view calls pay, getPayways or
 * getPayCode, and each passes its arguments straight to the module. The module reports back
 * through the OnPayListener callbacks, which this class forwards to the view. Each callback first
 * checks that a view is attached, so a result that arrives after the view is gone is dropped.
 */
package mellaro.hlhj.fhp.tmvote.presenters

import android.content.Context

import com.example.mymvp.BasePresenter

import java.io.File

import mellaro.hlhj.fhp.tmvote.beans.BaseBean
import mellaro.hlhj.fhp.tmvote.beans.PayBean
import mellaro.hlhj.fhp.tmvote.beans.PayWaysBean
import mellaro.hlhj.fhp.tmvote.module.PayModule
import mellaro.hlhj.fhp.tmvote.views.PayView

class PayPresenter : BasePresenter<PayModule,PayView>(),PayModule.OnPayListener{
    override fun createModule() {
        // The module must be set before the listener is registered, since its listener is set on
        // it.
        setModule(PayModule())
        module.listener = this
    }

    override fun onPayResult(payBean: PayBean) {
        if(view!=null){
            view.onPayResp(payBean)
        }
    }

    override fun onPaywaysRep(payWaysBean: PayWaysBean) {
        if(view!=null){
            view.setPayWays(payWaysBean)
        }
    }

    /**
     * pay_way may be null and is passed on unchanged, and the avatar file and context go to the
     * module as given.
     */
    fun pay(user_id:String,competitor_name:String,phone:String,profile:String,activity_id:String
            ,pay_way:String?, avatar:File,context: Context){
        module.pay(user_id,competitor_name,phone,profile,activity_id,pay_way,avatar,context)
    }

    override fun onSignResult(baseBean: BaseBean) {
        if(view!=null){
            view.gotSignResp(baseBean)
        }
    }

    fun getPayways(context: Context) {
        module.getPayways(context)
    }

    fun getPayCode(activity_id: String, phone: String, pay_way: String, context: Context) {
        module.getPayCode(activity_id, phone, pay_way, context)
    }

    fun getPayResult(payBean:PayBean){
        return
    }
}
