/*
 * Builds dialogs from layout resources with the Dy_ProgressDialog style. The exchange confirmation
 * and the login prompt each report the user's button choice through OnBtnListener. The progress
 * dialog is returned to the caller and can be reused. All three are cancelable, so the back key
 * can close them without calling any listener.
 */
package com.tm.g01jfsc_zk65m.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tm.g01jfsc_zk65m.R;

public class DialogUtils {
    /**
     * Receives true for the confirm button and false for the cancel button.
     */
    public interface OnBtnListener {
        void click(boolean isOk);
    }

    public static void showExchange(Context context, String productName, OnBtnListener listener) {
        Dialog dialog = new Dialog(context, R.style.Dy_ProgressDialog);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.g01jfsc_zk65m_dialog_exchange_layout);

        TextView title = dialog.findViewById(R.id.dialog_title);
        // The product name is inserted into the exchange_tip1 format string first, and the result
        // is then parsed as HTML, so markup in either is rendered rather than shown as text.
        title.setText(Html.fromHtml(String.format(context.getString(R.string.exchange_tip1), productName)));
        TextView subTitle = dialog.findViewById(R.id.dialog_subtitle);
        subTitle.setText(context.getString(R.string.exchange_tip2));

        Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so it is already closing when
                // the callback executes.
                dialog.dismiss();
                listener.click(false);
            }
        });

        Button ok = (Button) dialog.findViewById(R.id.dialog_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.click(true);
            }
        });

        dialog.create();
        dialog.show();
    }

    /**
     * Pass null the first time to build a new dialog, then pass the returned one back to show it
     * again. For an existing dialog the text argument is ignored, because it is applied only while
     * building.
     */
    public static Dialog showProgressDialog(Dialog dialog, Context context, String text) {
        if (dialog == null) {
            dialog = new Dialog(context, R.style.Dy_ProgressDialog);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.g01jfsc_zk65m_dialog_progress_layout);
            // An empty or null text leaves whatever text the layout defines.
            if (!TextUtils.isEmpty(text)) {
                TextView progressText = dialog.findViewById(R.id.dialog_progress_text);
                progressText.setText(text);
            }
            dialog.create();
        }
        dialog.show();
        return dialog;
    }


    public static void showLoginDialog(Context context, OnBtnListener listener) {
        Dialog dialog = new Dialog(context, R.style.Dy_ProgressDialog);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.g01jfsc_zk65m_dialog_login_layout);

        TextView title = dialog.findViewById(R.id.dialog_title);
        title.setText(context.getString(R.string.login_tip));
        TextView subTitle = dialog.findViewById(R.id.dialog_subtitle);
        subTitle.setText("");

        Button cancel = dialog.findViewById(R.id.dialog_cancel);
        // The cancel and OK buttons get new labels, but they still report false and true to the
        // listener.
        cancel.setText(R.string.go_kan);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.click(false);
            }
        });

        Button ok = dialog.findViewById(R.id.dialog_ok);
        ok.setText(R.string.go_login);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.click(true);
            }
        });
        dialog.create();
        dialog.show();
    }
}
