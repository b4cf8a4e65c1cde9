/*
 * Fills a pager with one ImageView page for each entry of the imgs extra and keeps the counter
 * label in step with the selected page. Pages are made when the pager asks for them and removed
 * when it drops them.
 */
package hlhj.fhp.burst.activitys

import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.pelnelix.ventures.base.TMActivity
import hlhj.fhp.burst.GlideUtil
import hlhj.fhp.burst.R
import kotlinx.android.synthetic.main.burst_aty_preview.*

/**
 * A tip's pictures (extra imgs, paths on the server) one page each, with "n/total"; a tap closes.
 */
class PreviewAtyBurst : TMActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.burst_aty_preview)
        // A missing extra gives an empty list, so the pager has no pages instead of failing on
        // null.
        val imgs = intent.getStringArrayListExtra("imgs") ?: ArrayList()
        viewPager.adapter = object : PagerAdapter() {
            override fun getCount() = imgs.size

            override fun isViewFromObject(view: View, `object`: Any) = view == `object`

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val image = ImageView(container.context)
                // Backslashes become slashes, so a\b.jpg loads as a/b.jpg, and loadImg then puts
                // PUBLICK_URL before any path without http.
                GlideUtil.loadImg(container.context, imgs[position].replace("\\", "/"), image)
                image.setOnClickListener { finish() }
                container.addView(image)
                return image
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(`object` as View)
            }
        }
        tvIndex.text = "1/${imgs.size}"
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Positions count from 0, so the third page shows 3/total.
                tvIndex.text = "${position + 1}/${imgs.size}"
            }
        })
    }
}
