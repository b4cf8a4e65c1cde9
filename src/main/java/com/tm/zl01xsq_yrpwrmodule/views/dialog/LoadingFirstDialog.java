/*
 * Keeps the open dialog in a static field. showLoading always closes any earlier one first and
 * then shows a new non-cancellable one, while stopLoading dismisses it and forgets it. Both
 * methods are synchronized on the class, so the field changes one call at a time.
 */
package com.tm.zl01xsq_yrpwrmodule.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tm.zl01xsq_yrpwrmodule.R;

/**
 * The loading cover a screen shows until its first data has come: one at a time, like
 * LoadingDialog, and closed by stopLoading.
 */
public class LoadingFirstDialog extends Dialog {

    private static LoadingFirstDialog dialog;

    private LoadingFirstDialog(Context context) {
        super(context, R.style.zl01xsq_yrpwr_dialog_load);
        addContentView(LayoutInflater.from(context).inflate(R.layout.zl01xsq_yrpwr_dialog_load_first, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static synchronized void showLoading(Context context) {
        stopLoading();
        // A context that is not an activity, or an activity that is finishing, gets no dialog and
        // leaves the field null.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog = new LoadingFirstDialog(context);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    public static synchronized void stopLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
