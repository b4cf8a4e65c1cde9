/*
 * Converts dp to pixels, rounded to the nearest whole pixel.
 */
package com.system.myproject.utils;

import android.content.Context;

public class UEMethod {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
