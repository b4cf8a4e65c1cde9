/*
 * Supplies a fixed list of fragments to a view pager and titles each page by the type of its
 * fragment.
 */
package hlhj.fhp.tvlib.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.view.ViewGroup

import hlhj.fhp.tvlib.fragment.HomeCastNew
import hlhj.fhp.tvlib.fragment.HomeLiveFgm
import hlhj.fhp.tvlib.fragment.HomeTvFgm

class LivePagerAdp(var fm: FragmentManager, val datas: List<Fragment>) : FragmentPagerFlushAdapter(fm) {
    /**
     * The empty body means this adapter does not remove a page's fragment when that page leaves
     * the pager's range.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {

    }

    override fun getItem(position: Int): Fragment {
        return datas.get(position)
    }

    override fun getCount(): Int {
        return datas.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        val fgm = datas.get(position)
        // Broadcast, live and TV fragments get Chinese labels, and any other type gets an empty
        // title.
        return when (fgm) {
            is HomeCastNew -> "广播"
            is HomeLiveFgm -> "直播"
            is HomeTvFgm -> "电视"
            else -> ""
        }

    }
}
