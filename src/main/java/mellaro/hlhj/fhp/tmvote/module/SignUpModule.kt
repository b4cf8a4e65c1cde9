/*
 * Serves the sign-up screen. getRuleData returns an empty SignUpRuleBean at once, while signUp
 * submits the form fields and the avatar file through Apis and reports the parsed body to
 * onSignUpResp.
 */
package mellaro.hlhj.fhp.tmvote.module

import android.content.Context

import com.example.mymvp.BaseModule
import com.lzy.okgo.model.Response

import java.io.File

import mellaro.hlhj.fhp.tmvote.beans.BaseBean
import mellaro.hlhj.fhp.tmvote.beans.SignUpRuleBean
import mellaro.hlhj.fhp.tmvote.network.Apis
import mellaro.hlhj.fhp.tmvote.network.BaseObersever
import mellaro.hlhj.fhp.tmvote.network.LoadingAction

/**
 *  报名
 */

class SignUpModule: BaseModule {

    var listener:OnSignUpListener? = null

    interface OnSignUpListener {
        fun onSignUpResp(baseBean: BaseBean)
        fun onSignUpRuleResp(signUpRuleBean: SignUpRuleBean)
        /**
         * No method in this class calls onSignAgain, so implementers receive it only from other
         * code.
         */
        fun onSignAgain(baseBean: BaseBean)
    }

    fun getRuleData(){
        val signUpRuleBean = SignUpRuleBean()
        listener?.onSignUpRuleResp(signUpRuleBean)

    }

    fun signUp(user_id: String, competitor_name: String, phone: String,
                profile: String, activity_id: String, pay_way: String?, avatar:File, context: Context){
        // pay_way may be null. A null Observable from Apis leaves the listener uncalled, so the
        // caller sees neither success nor failure from this method.
        val signUp = Apis.signUp(user_id, competitor_name, phone, profile, activity_id, pay_way, avatar)
        signUp?.doOnSubscribe(LoadingAction(context))
                ?.subscribe(object : BaseObersever<Response<BaseBean>>(context){
                    override fun onRespSuccess(s: Response<BaseBean>) {
                        val baseBean = s.body()
                        listener?.onSignUpResp(baseBean)
                    }
                })
    }

}
