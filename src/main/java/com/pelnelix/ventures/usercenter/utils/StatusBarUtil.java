package com.pelnelix.ventures.usercenter.utils;

import android.app.Activity;

import com.pelnelix.ventures.tools.TMStatusBarUtil;

/**
 * The user centre's status bar: translucent, as the platform makes it.
 */
public class StatusBarUtil {

    /**
     * darkText asks for dark status bar text, for light title bars.
     */
    public static void translucentStatusBar(Activity activity, boolean darkText) {
        TMStatusBarUtil.translucentStatusBar(activity, darkText);
    }
}
