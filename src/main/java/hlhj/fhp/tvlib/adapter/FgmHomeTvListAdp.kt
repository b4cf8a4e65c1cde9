package hlhj.fhp.tvlib.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import hlhj.fhp.tvlib.R

/**
 * The item layout is inflated for every string in the list, but the text itself is never bound
 * into the row.
 */
class FgmHomeTvListAdp(private val datas: ArrayList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.fgm_home_tv_item, datas) {

    /**
     * Implement this method and use the helper to adapt the view to the given item.
     *
     * @param helper A fully initialized helper.
     * @param item   The item that needs to be displayed.
     */
    override fun convert(helper: BaseViewHolder?, item: String?) {
    }
}
