/*
 * Gives vote_item rows alternating side margins so that in a grid, cells at even and odd positions
 * get a gap between them.
 */
package mellaro.hlhj.fhp.tmvote.adapters

import android.support.v7.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import java.util.ArrayList

import mellaro.hlhj.fhp.tmvote.R

class VoteAdp(datas: ArrayList<String>) : BaseQuickAdapter<String,BaseViewHolder>(R.layout.vote_item,datas){
    override fun convert(helper: BaseViewHolder?, item: String?) {
        var view = helper?.itemView ?: return
        // The cast assumes the RecyclerView uses a GridLayoutManager.
        var layoutParams = view.layoutParams as GridLayoutManager.LayoutParams
        // Even positions get a right margin of 10 px and odd ones a left margin of 10 px; position
        // 3 gives 3 % 2 = 1, a left margin. A null position skips the update.
        when ((helper?.adapterPosition?:return)%2){
            0->{
                layoutParams.leftMargin = 0
                layoutParams.rightMargin = 10
            }
            1->{
                layoutParams.leftMargin = 10
                layoutParams.rightMargin = 0
            }
        }
        view.layoutParams = layoutParams


    }

}
