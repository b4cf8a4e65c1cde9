package hlhj.fhp.newslib.customview

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * A pager inside a scrolling page: while it is touched the parents leave the swipe to it.
 */
class ChildViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Asked on every event, because a parent clears this flag whenever a gesture starts or
        // ends.
        parent?.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }
}
