/*
 * Looks the height up by resource name in the android package.
 */
package com.pelnelix.ventures.shop.constant;

import android.content.Context;

/**
 * 状态栏高度（px），系统没有给出时为 0。
 */
public class StatusUtils {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, which the id > 0 test catches.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
