/*
 * Moves a child view vertically in step with a ViewPager sibling inside a CoordinatorLayout. The
 * first nonzero gap between the pager's top and the child's height is stored and then used as the
 * scale for every later move.
 */
package com.ixnevex.matrixnum.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class SampleTitleBehavior extends CoordinatorLayout.Behavior<View> {

    public SampleTitleBehavior() {
    }

    public SampleTitleBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    private float deltaY;

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return dependency instanceof ViewPager;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (deltaY == 0) {
            deltaY = dependency.getY() - child.getHeight();
            if (deltaY == 0) {
                return false;
            }
        }
        float value = dependency.getY() - child.getHeight();
        float currentY = value < 0 ? 0 : value;
        // Example: a child 50 high with the pager first at y 250 gives deltaY 200. At pager y 150,
        // currentY is 100, so translation is -(100/200)*50*12 = -300. At pager y 50 or less,
        // translation is back to 0.
        float transY = -(currentY / deltaY) * child.getHeight() * 12;
        child.setTranslationY(transY);
        return true;
    }
}
