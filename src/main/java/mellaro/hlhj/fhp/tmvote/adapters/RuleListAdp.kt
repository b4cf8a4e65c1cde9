/*
 * Binds each rule string in the list to the itemTv text view of a rule_item row.
 */
package mellaro.hlhj.fhp.tmvote.adapters

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import java.util.ArrayList

import mellaro.hlhj.fhp.tmvote.R

class RuleListAdp(datas: ArrayList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.rule_item, datas) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.setText(R.id.itemTv,item)
    }
}
