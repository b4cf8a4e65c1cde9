/*
 * Multiplies by the display density and rounds.
 */
package com.pelnelix.ventures.shop.constant;

import android.content.Context;

/**
 * dp 与 px 换算。
 */
public class ScaleUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest: 3 dp at density 1.5 is 4.5, which becomes 5, not 4.
        return (int) (dpValue * scale + 0.5f);
    }
}
