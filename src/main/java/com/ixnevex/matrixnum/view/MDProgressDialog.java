package com.ixnevex.matrixnum.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The waiting dialog shown while a post or an upload runs.
 */
public class MDProgressDialog extends ProgressDialog {

    public MDProgressDialog(Context context) {
        super(context);
        setMessage("请稍候…");
        // Back and outside touches don't close it; whoever shows it must dismiss it.
        setCancelable(false);
    }
}
