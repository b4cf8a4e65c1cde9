package com.pelnelix.ventures.tools;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * Status bar helpers.
 */
public class TMStatusBarUtil {

    /**
     * Lets the content draw under a transparent status bar; with darkText the bar's icons turn dark
     * (API 23 and up).
     */
    public static void translucentStatusBar(Activity activity, boolean darkText) {
        // setStatusBarColor needs API 21; older devices are left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // The light-status-bar flag exists from API 23, so darkText is ignored below that.
        if (darkText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // Replaces every existing system UI flag, unlike TMStatusBarUtil2, which ORs into them.
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
        // Without this flag, setStatusBarColor has no effect.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
