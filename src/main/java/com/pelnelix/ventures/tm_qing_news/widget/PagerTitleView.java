/*
 * A tab title for the MagicIndicator common navigator. When selected, it fills its background with
 * one colour and uses the selected text colour. The first tab rounds its left corners and the last
 * tab rounds its right corners. The three backgrounds are built once in the constructor and reused
 * on every selection.
 */
package com.pelnelix.ventures.tm_qing_news.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class PagerTitleView extends SimplePagerTitleView {

    private Drawable mStartDrawable, mEndDrawable, mNormalDrawable;

    public PagerTitleView(Context context, int color) {
        super(context);
        // Arguments go top-left, top-right, bottom-right, bottom-left, so this rounds only the
        // left side; the radius is 8 pixels, not dp.
        mStartDrawable = createDrawable(color, 8, 0, 0, 8);
        mEndDrawable = createDrawable(color, 0, 8, 8, 0);
        mNormalDrawable = createDrawable(color, 0, 0, 0, 0);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        Drawable drawable;

        // Index 0 is tested first, so when there is only one tab (totalCount 1) it gets the
        // left-rounded start drawable.
        if (index == 0) {
            drawable = mStartDrawable;
        } else if (index == totalCount - 1) {
            drawable = mEndDrawable;
        } else {
            drawable = mNormalDrawable;
        }
        setBackground(drawable);
        // mSelectedColor and mNormalColor are inherited from SimplePagerTitleView.
        setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        // Deselecting removes the background entirely instead of swapping in a transparent
        // drawable.
        setBackground(null);
        setTextColor(mNormalColor);
    }

    private Drawable createDrawable(int color, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(color);
        // GradientDrawable wants an x and a y radius for each corner, in the order top-left,
        // top-right, bottom-right, bottom-left, so each value is repeated.
        float[] scorners = {topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        gradientDrawable.setCornerRadii(scorners);
        return gradientDrawable;
    }
}
