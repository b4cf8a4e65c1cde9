/*
 * Sets the status bar colour of an activity's window.
 */
package com.pelnelix.ventures.tm_live.utils;

import android.app.Activity;
import android.view.WindowManager;

public class ToolUtil {

    /** Paints the status bar in the colour. */
    public static void setStatusBarColor(Activity activity, int color) {
        // The window has to draw the system bar backgrounds itself, or setStatusBarColor has no
        // effect.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }
}
