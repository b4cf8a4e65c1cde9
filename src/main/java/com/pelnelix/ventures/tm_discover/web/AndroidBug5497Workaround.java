package com.pelnelix.ventures.tm_discover.web;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Keeps a page's input above the soft keyboard on a screen drawn under the status bar, where the
 * window does not resize for the keyboard: the content is made as tall as the part left visible.
 */
public class AndroidBug5497Workaround {

    private final View content;
    /**
     * This holds the last visible bottom applied. It starts at 0, so the first layout with a
     * visible frame always applies.
     */
    private int usableHeightPrevious;

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout frame = activity.findViewById(android.R.id.content);
        // The activity's own root view is used, so its params must be FrameLayout.LayoutParams.
        content = frame.getChildAt(0);
        content.getViewTreeObserver().addOnGlobalLayoutListener(this::resize);
    }

    public static void assistActivity(Activity activity) {
        if (activity != null && activity.findViewById(android.R.id.content) != null
                && ((FrameLayout) activity.findViewById(android.R.id.content)).getChildCount() > 0) {
            // The content frame needs a child, so call this after setContentView.
            new AndroidBug5497Workaround(activity);
        }
    }

    private void resize() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        // This is the visible frame's bottom, not its height. Example: with a 1920 px root and the
        // keyboard leaving the bottom at 1100, 820 exceeds 480, so the height becomes 1100.
        int usableHeight = visible.bottom;
        // The layout is changed only when the value changes, since requestLayout triggers another
        // global layout.
        if (usableHeight != usableHeightPrevious && usableHeight > 0) {
            int fullHeight = content.getRootView().getHeight();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getLayoutParams();
            // the keyboard covers more than a quarter of the screen: shrink to what is visible
            params.height = fullHeight - usableHeight > fullHeight / 4 ? usableHeight : FrameLayout.LayoutParams.MATCH_PARENT;
            content.requestLayout();
            usableHeightPrevious = usableHeight;
        }
    }
}
