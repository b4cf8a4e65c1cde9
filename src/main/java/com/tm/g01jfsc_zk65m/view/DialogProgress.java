/*
 * Dialog that shows a progress layout in a custom style, centered in its window. Touches outside
 * the dialog do not dismiss it.
 */
package com.tm.g01jfsc_zk65m.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.tm.g01jfsc_zk65m.R;

public class DialogProgress extends Dialog {

    public DialogProgress(Context context) {
        super(context, R.style.Dy_ProgressDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g01jfsc_zk65m_dialog_progress);

        Window window = getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        // CENTER already includes horizontal centering, so the combined flags center the dialog on
        // both axes.
        attr.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
        window.setAttributes(attr);
        // Only outside touches are blocked here; back-key cancelling is left as Dialog sets it.
        setCanceledOnTouchOutside(false);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
