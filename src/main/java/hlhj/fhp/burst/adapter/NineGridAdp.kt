/*
 * Loads each image path into a cell of a three-column grid and sets the cell's margins by its
 * column. The casts need a RelativeLayout item root inside a GridLayoutManager.
 */
package hlhj.fhp.burst.adapter

import android.support.v7.widget.GridLayoutManager
import android.widget.ImageView
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import hlhj.fhp.burst.GlideUtil
import hlhj.fhp.burst.R

class NineGridAdp(private val dats: ArrayList<String>) : BaseQuickAdapter<String,BaseViewHolder>(R.layout.nine_item_burst,dats) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
        GlideUtil.loadImg(mContext,item?.replace("\\","/"),helper?.getView<ImageView>(R.id.itemImg))
        var layout1 = helper?.itemView as RelativeLayout
        var params:GridLayoutManager.LayoutParams =
                layout1.layoutParams as GridLayoutManager.LayoutParams
        // The column is adapterPosition % 3, and edge columns keep 0 on their outer side.
        // Neighbours end up 10 px apart; e.g. position 4 is column 1 and gets margins 5, 0, 5, 10.
        when (helper!!.adapterPosition % 3) {
            0 -> params.setMargins(0, 0, 5, 10)

            1 -> params.setMargins(5, 0, 5, 10)
            2 -> params.setMargins(5, 0, 0, 10)
        }
        layout1.layoutParams = params
    }
}
