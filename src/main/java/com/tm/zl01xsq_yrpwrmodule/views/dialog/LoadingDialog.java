/*
 * Keeps at most one full-screen loading dialog in a static field, created, shown and cleared
 * through class-level synchronized methods. Callers pair showLoading with stopLoading, and a
 * second showLoading dismisses the previous dialog before replacing it.
 */
package com.tm.zl01xsq_yrpwrmodule.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tm.zl01xsq_yrpwrmodule.R;

public class LoadingDialog extends Dialog {

    private static volatile LoadingDialog dialog;


    private LoadingDialog(Context context) {
        super(context, R.style.zl01xsq_yrpwr_dialog_load);
        addContentView(LayoutInflater.from(context).inflate(R.layout.zl01xsq_yrpwr_dialog_load,null),new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static synchronized void showLoading(Context context) {
        showLoading(context, false);
    }

    public static synchronized void showLoading(Context context, boolean cancelable) {
        if ((dialog != null) && dialog.isShowing()) {
            dialog.dismiss();
        }
        // With a null or non-Activity context no dialog is built, and the field still refers to
        // the earlier dialog, if there was one.
        if ((context != null) && (context instanceof Activity)) {
            dialog = new LoadingDialog(context);
            dialog.setCancelable(cancelable);
            if ((dialog != null) && !dialog.isShowing() && !((Activity) context).isFinishing()) {
                dialog.show();
            }
        }
    }

    public static synchronized void stopLoading() {
        if ((dialog != null) && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Dropping the reference lets the next showLoading start fresh.
        dialog = null;
    }
}
