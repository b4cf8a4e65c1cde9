/*
 * Passes sign-up requests and rule lookups from the view to SignUpModule, and sends the module's
 * replies back to the view through the OnSignUpListener callbacks. Outgoing calls use safe calls
 * on the module, so they do nothing while no module is set. Replies are likewise skipped when no
 * view is attached.
 */
package mellaro.hlhj.fhp.tmvote.presenters

import android.content.Context

import com.example.mymvp.BasePresenter

import java.io.File

import mellaro.hlhj.fhp.tmvote.beans.BaseBean
import mellaro.hlhj.fhp.tmvote.beans.SignUpRuleBean
import mellaro.hlhj.fhp.tmvote.module.SignUpModule
import mellaro.hlhj.fhp.tmvote.views.SignUpView

class SignUpPresenter : BasePresenter<SignUpModule, SignUpView>(),SignUpModule.OnSignUpListener{

    fun signUp(user_id:String,competitor_name:String,phone:String,profile:String,activity_id:String
               ,pay_way:String?,avatar:File,context: Context) {
        module?.signUp(user_id, competitor_name, phone, profile, activity_id, pay_way,
                avatar, context)
    }

    fun getSignUpRule() {
        module?.getRuleData()
    }

    override fun createModule() {
        setModule(SignUpModule())
        module.listener = this
    }

    override fun onSignUpResp(baseBean: BaseBean) {
        view?.signUp(baseBean)
    }

    override fun onSignAgain(baseBean: BaseBean) {
        return
    }

    override fun onSignUpRuleResp(signUpRuleBean: SignUpRuleBean) {
        view?.setVoteRule(signUpRuleBean)
    }

    /**
     * Hands control back to the view so it can run its own image upload.
     */
    fun uploadImg() {
        view?.upLoadImg()
    }

}
