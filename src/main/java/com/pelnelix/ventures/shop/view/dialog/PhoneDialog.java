/*
 * Shows a phone number given at construction in a text view inside a fixed-width dialog. The
 * single button, back, or a touch outside only closes it.
 */
package com.pelnelix.ventures.shop.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.constant.ScaleUtils;

public class PhoneDialog extends Dialog {

    private Context context;

    private String phone;
    private TextView textView;

    public PhoneDialog(Context context,String phone) {
        super(context, R.style.ShopDialogSoftInput);
        this.context = context;
        this.phone = phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shop_phone);
        setCancelable(true);
        textView = findViewById(R.id.phone_tv);
        textView.setText(phone);
        findViewById(R.id.certain).setOnClickListener(v -> dismiss());
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        // Sizing is applied after super.show() so the window is set up. The width is whatever
        // ScaleUtils.dip2px returns for 280 in this context, and the height wraps the content.
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ScaleUtils.dip2px(context, 280); // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);
    }
}
