/*
 * Builds fresh Glide RequestOptions on each call: both cache every resource form on disk at
 * immediate priority, and loadHead also shows a placeholder drawable while loading.
 */
package hlhj.fhp.newslib.utils

import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import hlhj.fhp.newslib.R

object GlideUtil {
    fun loadIMGOption(): RequestOptions {
        return RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .priority(Priority.IMMEDIATE)
    }

    fun loadHead(): RequestOptions {
        return RequestOptions()
            .placeholder(R.drawable.ic_touxiang_ph)

            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .priority(Priority.IMMEDIATE)

    }
}
