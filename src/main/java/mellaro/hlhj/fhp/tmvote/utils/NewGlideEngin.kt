/*
 * Gives the picture picker a Glide loader: each thumbnail is decoded at resize by resize pixels,
 * cropped from the centre to fill the view, and shows the picker's placeholder until it loads.
 */
package mellaro.hlhj.fhp.tmvote.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zhihu.matisse.engine.ImageEngine

/**
 * Glide 4 image loading for the picture picker's thumbnails.
 */
class NewGlideEngin : ImageEngine {

    override fun loadThumbnail(context: Context, resize: Int, placeholder: Drawable?, imageView: ImageView, uri: Uri) {
        // Glide.with(context) ties the request to that context's lifecycle, so loads stop when
        // that screen is destroyed.
        Glide.with(context).load(uri)
                .apply(RequestOptions().override(resize, resize).placeholder(placeholder).centerCrop())
                .into(imageView)
    }
}
