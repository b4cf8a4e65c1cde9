/*
 * Defines view callbacks that receive the available pay ways, the sign response and the payment
 * result, each as a parsed bean.
 */
package mellaro.hlhj.fhp.tmvote.views

import com.example.mymvp.BaseView
import mellaro.hlhj.fhp.tmvote.beans.BaseBean
import mellaro.hlhj.fhp.tmvote.beans.PayBean
import mellaro.hlhj.fhp.tmvote.beans.PayWaysBean

interface PayView : BaseView{
    fun setPayWays(payWaysBean: PayWaysBean)
    fun gotSignResp(baseBean: BaseBean)
    fun onPayResp(payBean: PayBean)
}
