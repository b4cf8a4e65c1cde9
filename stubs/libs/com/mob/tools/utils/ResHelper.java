/*
 * Stand-in for MobTools' ResHelper (ShareSDK's helper library, not served): the screen size the
 * project asks for.
 */
package com.mob.tools.utils;

import android.content.Context;

public class ResHelper {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
