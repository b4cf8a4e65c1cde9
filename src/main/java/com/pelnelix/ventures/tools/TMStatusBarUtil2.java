package com.pelnelix.ventures.tools;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Status bar text style: dark icons and text on a light status bar (API 23 and up).
 */
public class TMStatusBarUtil2 {

    public static void StatusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // ORs into the current flags, so layout flags set earlier, for example by
            // TMStatusBarUtil, stay.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
