/*
 * Clips an image view's drawing to a rectangle with rounded corners of a fixed 15-pixel size.
 * onLayout caches the view's size, and onDraw builds the clip path from that cached size before
 * the image view draws, so a layout pass must come first. Below API 18 the view uses a software
 * layer, because Canvas.clipPath with a path is not supported on hardware-accelerated canvases
 * there.
 */
package com.ixnevex.matrixnum.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class RoundAngleImageView extends AppCompatImageView {

    public RoundAngleImageView(Context context) {
        this(context, null);
        init(context, null);
    }

    public RoundAngleImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);

    }

    public RoundAngleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    float width,height;
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        width = getWidth();

        height = getHeight();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Views 15 pixels or smaller in either direction skip the clip and keep square corners.
        // Before the first layout both sizes are 0, so nothing is clipped.
        if (width >= 15 && height >15) {
            Path clipPath = new Path();
            //左上
            clipPath.moveTo(15, 0);
            clipPath.lineTo(width - 15, 0);
            clipPath.quadTo(width, 0, width, 15);
            //右上
            clipPath.lineTo(width, height - 15);
            clipPath.quadTo(width, height, width - 15, height);
            //右下
            clipPath.lineTo(15, height);
            clipPath.quadTo(0, height, 0, height - 15);
            //左下
            clipPath.lineTo(0, 15);
            clipPath.quadTo(0, 0, 15, 0);
            //左上

            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }

}
