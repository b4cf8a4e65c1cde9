package hlhj.fhp.newslib.adapters

import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

/**
 * A pager of fragments that takes a new list of pages at once: no page is kept by position, so
 * reloaded tabs show their new fragments.
 */
abstract class FragmentPagerFlushAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {

    /**
     * POSITION_NONE makes notifyDataSetChanged drop every page and build it again from getItem,
     * losing each page's state.
     */
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE
}
