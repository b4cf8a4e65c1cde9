/*
 * Stands in for SuperDialog (com.mylhyl.superdialog), which no registry serves: a title, a message
 * and two buttons; build() shows it.
 */
package com.mylhyl.superdialog;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.View;

public final class SuperDialog {

    public interface OnClickPositiveListener {
        void onClick(View v);
    }

    public interface OnClickNegativeListener {
        void onClick(View v);
    }

    private SuperDialog() {
    }

    public static class Builder {
        private final AlertDialog.Builder builder;

        public Builder(Activity activity) {
            builder = new AlertDialog.Builder(activity);
        }

        public Builder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(String text, OnClickPositiveListener listener) {
            builder.setPositiveButton(text, (dialog, which) -> listener.onClick(((AlertDialog) dialog).getButton(which)));
            return this;
        }

        public Builder setNegativeButton(String text, OnClickNegativeListener listener) {
            builder.setNegativeButton(text, (dialog, which) -> listener.onClick(((AlertDialog) dialog).getButton(which)));
            return this;
        }

        /** Shows the dialog. */
        public AlertDialog build() {
            return builder.show();
        }
    }
}
