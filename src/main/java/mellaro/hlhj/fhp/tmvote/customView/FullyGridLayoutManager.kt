package mellaro.hlhj.fhp.tmvote.customView

import android.content.Context
import android.support.v7.widget.GridLayoutManager

/**
 * Grid that measures to all its rows, so a list inside a scrolling page shows whole.
 */
class FullyGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {

    /**
     * With no vertical scrolling of its own, the enclosing page does all the scrolling.
     */
    override fun canScrollVertically(): Boolean = false
}
