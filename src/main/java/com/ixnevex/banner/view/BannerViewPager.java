/*
 * A ViewPager whose swiping can be switched off. Both touch callbacks pass the event on to
 * ViewPager only while scrollable is true and the pager is not both on item 0 and without child
 * views. Otherwise they return false and never call super.
 */
package com.ixnevex.banner.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BannerViewPager extends ViewPager {

    private boolean scrollable = true;

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && (getCurrentItem() != 0 || getChildCount() != 0) && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && (getCurrentItem() != 0 || getChildCount() != 0) && super.onInterceptTouchEvent(ev);
    }

    public void setScrollable(boolean scroll) {
        scrollable = scroll;
    }
}
