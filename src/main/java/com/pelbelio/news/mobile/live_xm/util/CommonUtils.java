/*
 * Converts dp to pixels and colours the title bar, its text and its back arrow from the theme and
 * title colour strings the platform stores. A colour that is empty or cannot be parsed falls back
 * to white for the bar and black for the text.
 */
package com.pelbelio.news.mobile.live_xm.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelnelix.ventures.bean.utils.TMSharedPUtil;

/**
 * Sizes and the title bar in the app's theme colours.
 */
public class CommonUtils {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds positive results to the nearest pixel. At density 3,
        // 16.2dp gives 48.6 + 0.5 = 49.1, which becomes 49.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The title bar takes the theme colour. */
    public static void initTitleBar(Activity activity, View titleBar) {
        titleBar.setBackgroundColor(color(TMSharedPUtil.getTMThemeColor(activity), Color.WHITE));
    }

    public static void setTitleColor(TextView textView) {
        textView.setTextColor(titleTextColor(textView.getContext()));
    }

    /** The back arrow (the left drawable) takes the title text colour. */
    public static void setDrawableLeftColor(TextView textView) {
        // Index 0 of getCompoundDrawables is the left drawable, and it is null when none is set.
        Drawable left = textView.getCompoundDrawables()[0];
        if (left != null) {
            // mutate gives this view its own drawable state, so the tint does not spread to other
            // views that share the same resource.
            left.mutate().setColorFilter(titleTextColor(textView.getContext()), PorterDuff.Mode.SRC_IN);
        }
    }

    private static int titleTextColor(Context context) {
        return color(TMSharedPUtil.getTMTitleTextColor(context), Color.BLACK);
    }

    private static int color(String value, int fallback) {
        try {
            // Color.parseColor throws IllegalArgumentException for text it cannot read, such as
            // "abc", so both that case and an empty string return the fallback.
            return TextUtils.isEmpty(value) ? fallback : Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
