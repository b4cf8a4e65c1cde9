package com.tm.zl01xsq_yrpwrmodule.views;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * A square picture of a post's picture row: as tall as it is wide.
 */
public class MyImageView extends AppCompatImageView {

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width's spec is passed for the height too, so both sides get the same constraint; an
        // exact width yields a square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
