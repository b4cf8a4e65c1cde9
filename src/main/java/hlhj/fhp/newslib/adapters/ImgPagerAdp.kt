/*
 * A pager adapter that builds a new ImageView for each page when the pager asks for it, loads that
 * page's url with Glide and the shared options, and removes the view when the pager drops the
 * page.
 */
package hlhj.fhp.newslib.adapters

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import hlhj.fhp.newslib.utils.GlideUtil

/**
 * The pictures of a picture set, one page each.
 */
class ImgPagerAdp(private val imgs: ArrayList<String>, private val context: Context) : PagerAdapter() {

    override fun getCount(): Int = imgs.size

    /**
     * instantiateItem returns the view itself as the page object, so an identity comparison is
     * enough.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val image = ImageView(context)
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        Glide.with(context).load(imgs[position]).apply(GlideUtil.loadIMGOption()).into(image)
        container.addView(image)
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
