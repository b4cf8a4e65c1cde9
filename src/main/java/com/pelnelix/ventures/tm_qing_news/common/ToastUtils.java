/*
 * Shows a short toast, and does nothing at all when the given context is null.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
