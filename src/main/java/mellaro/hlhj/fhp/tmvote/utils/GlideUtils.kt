/*
 * Builds Glide request options that cache both source and transformed images on disk and load at
 * immediate priority.
 */
package mellaro.hlhj.fhp.tmvote.utils

import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

object GlideUtils {

    fun loadOption(): RequestOptions {
       return RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.IMMEDIATE)
    }

}
