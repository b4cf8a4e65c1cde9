/*
 * Shows a short toast from anywhere, using the devkit's application context instead of an
 * activity.
 */
package com.pelbelio.news.mobile.base.util;

import android.widget.Toast;

import com.pelnelix.ventures.devkit.TmDevkit;

public class ToastUtil {

    public static void showToast(String text) {
        Toast.makeText(TmDevkit.getInstance().getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
