/*
 * Stands in for ImmersionBar (com.gyf.barlibrary), which no registry serves: lays the activity under
 * a translucent status bar.
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.view.WindowManager;

public final class ImmersionBar {

    private final Activity activity;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public void init() {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
