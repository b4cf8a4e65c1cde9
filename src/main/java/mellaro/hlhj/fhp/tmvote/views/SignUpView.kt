/*
 * Defines view callbacks that receive the sign-up rule bean, an argument-free image upload call
 * and the sign-up result bean.
 */
package mellaro.hlhj.fhp.tmvote.views

import com.example.mymvp.BaseView
import mellaro.hlhj.fhp.tmvote.beans.BaseBean
import mellaro.hlhj.fhp.tmvote.beans.SignUpRuleBean

interface SignUpView : BaseView {
    fun setVoteRule(ruleBean: SignUpRuleBean)
    fun upLoadImg()
    fun signUp(baseBean: BaseBean)
}
