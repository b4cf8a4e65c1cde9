/*
 * Stands in for PhotoView (com.github.chrisbanes.photoview), which no registry serves: the callers
 * only show a picture in it, fitted to the view (zooming is left out).
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * A plain fitted picture: unlike PhotoView, this stub has no pinch or double-tap zoom.
 */
public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
