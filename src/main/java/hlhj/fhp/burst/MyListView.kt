package hlhj.fhp.burst

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ListView

/**
 * A list inside a list row: it measures to all its items, so every comment shows without scrolling.
 */
class MyListView(context: Context, attrs: AttributeSet?) : ListView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A huge AT_MOST height makes the list measure every item, not just one screenful.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, View.MeasureSpec.AT_MOST))
    }
}
