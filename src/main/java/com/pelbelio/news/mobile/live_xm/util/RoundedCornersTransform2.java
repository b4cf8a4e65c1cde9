package com.pelbelio.news.mobile.live_xm.util;

import android.content.Context;

/**
 * The rounded-corner transformation under the name the list and history adapters use.
 */
public class RoundedCornersTransform2 extends RoundedCornersTransform {

    /**
     * Draws the same output as its parent. Only the class name in its cache keys differs.
     */
    public RoundedCornersTransform2(Context context, int radius, CornerType cornerType) {
        super(context, radius, cornerType);
    }
}
