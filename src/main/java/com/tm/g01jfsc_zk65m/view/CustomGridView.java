/*
 * Makes the standard GridView measure itself at the full height of all its rows instead of a
 * scrolling window. The four constructors only pass their arguments through.
 */
package com.tm.g01jfsc_zk65m.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class CustomGridView extends GridView {


    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }



    public CustomGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with an effectively unbounded height so every row is laid out
        int h=View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // A MeasureSpec keeps its mode in the top two bits. Shifting MAX_VALUE right by two gives
        // the largest size that still fits beside the mode.
        super.onMeasure(widthMeasureSpec, h);
    }
}
