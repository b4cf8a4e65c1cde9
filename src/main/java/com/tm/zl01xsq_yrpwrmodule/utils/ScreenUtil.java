package com.tm.zl01xsq_yrpwrmodule.utils;

import android.content.Context;

/**
 * Screen sizes in pixels.
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dp) {
        // This rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 + 0.5, giving 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The status bar's height, which the home's top spacer takes so the tabs sit below it. */
    public static int getStatusHeight1(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // This returns 0 when the platform has no such dimen.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
