package com.pelnelix.ventures.shop.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelnelix.ventures.shop.R;

/**
 * Asks a buyer who is not logged in to log in; "去登录" opens the platform's login screen (the
 * app's usercenter.login action).
 */
public class LoginDialog extends Dialog {

    private Context context;

    public LoginDialog(Context context) {
        super(context, R.style.ShopDialogSoftInput);
        // The context is kept to start the login screen after the dialog is gone.
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shop_login);
        // A tap outside cancels the dialog, like the cancel button, and opens nothing.
        setCanceledOnTouchOutside(true);
        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.certain).setOnClickListener(v -> {
            dismiss();
            // This is an implicit intent whose action is prefixed with this app's package name.
            context.startActivity(new Intent(context.getPackageName() + ".usercenter.login"));
        });
    }
}
