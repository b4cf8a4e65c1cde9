/*
 * Stand-in for com.ixnevex.banner (not served): makes and fills the view of each slide.
 */
package com.ixnevex.banner.loader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public interface ImageLoaderInterface {
    void displayImage(Context context, Object path, View imageView);

    ImageView createImageView(Context context);
}
