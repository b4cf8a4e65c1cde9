/*
 * Pager adapter that serves fragments from a fixed list by position. Each tab title is read from
 * that fragment's "name" argument.
 */
package hlhj.fhp.newslib.adapters

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager

class FragmentAdp(fragmentManager: FragmentManager, private val fgmList: ArrayList<Fragment>) : FragmentPagerFlushAdapter(fragmentManager) {
	override fun getItem(position: Int): Fragment {

		return fgmList[position]
	}

	override fun getCount(): Int {
		return fgmList.size
	}

	override fun getPageTitle(position: Int): CharSequence? {
		// Every fragment must have its arguments set, or the !! throws here.
		return fgmList[position].arguments!!.getString("name")
	}
}
