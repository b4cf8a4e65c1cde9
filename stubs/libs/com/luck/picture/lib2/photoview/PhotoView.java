/*
 * Stands in for the PhotoView that the renamed PictureSelector (com.luck.picture.lib2) carries:
 * the same as the PhotoView replacement (com.github.chrisbanes.photoview).
 */
package com.luck.picture.lib2.photoview;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoView extends com.github.chrisbanes.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
