/*
 * Stand-in for com.ixnevex.matisse (a copy of Matisse, not served): thumbnails through Glide.
 */
package com.ixnevex.matisse.engine.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // The resize and placeholder are ignored here. Matisse's GlideEngine applies both, with a
        // centre crop.
        Glide.with(context).load(uri).into(imageView);
    }
}
