package hlhj.fhp.burst

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Glide options and loading for the tips screens; a path without "http" is on PUBLICK_URL.
 */
object GlideUtil {

    fun loadImageOption(): RequestOptions = RequestOptions().placeholder(R.drawable.burst_placeholder).error(R.drawable.burst_placeholder)

    /**
     * Head pictures are cropped to a circle.
     */
    fun loadHeadOption(): RequestOptions = RequestOptions().placeholder(R.drawable.burst_head).error(R.drawable.burst_head).circleCrop()

    fun loadImg(context: Context, url: String?, imageView: ImageView?) {
        // "/up/a.jpg" becomes PUBLICK_URL + "/up/a.jpg"; null and any text containing "http" load
        // as given.
        val address = if (url != null && !url.contains("http")) Contents.PUBLICK_URL + url else url
        // imageView must not be null; !! throws otherwise.
        Glide.with(context).load(address).apply(loadImageOption()).into(imageView!!)
    }
}
