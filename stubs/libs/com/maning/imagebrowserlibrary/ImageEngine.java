/*
 * Stand-in for MNImageBrowser (com.maning.imagebrowserlibrary, not served): loads one picture of
 * the browser.
 */
package com.maning.imagebrowserlibrary;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView, View placeHolderView);
}
