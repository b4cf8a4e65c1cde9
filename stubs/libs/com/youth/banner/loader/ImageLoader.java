/*
 * Stand-in for the youth Banner library (not served): a small working replacement with the members
 * this project calls.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Makes and fills the image view of each slide. */
public abstract class ImageLoader {

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
