/*
 * Lets the user edit an order remark in a fixed-width dialog. The constructor stores the starting
 * text and a callback, and onCreate fills the edit box with that text. The confirm button hands
 * the current text to the callback and then closes the dialog. Cancel, back or a touch outside
 * closes it without calling the callback.
 */
package com.pelnelix.ventures.shop.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.constant.ScaleUtils;

public class OrderRemarkDialog extends Dialog {

    private Context context;
    private String remark;
    private EditText textView;
    private TextFinishListener listener;

    public OrderRemarkDialog(Context context,String remark,TextFinishListener listener) {
        super(context, R.style.ShopDialogSoftInput);
        this.context = context;
        this.remark = remark;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shop_order_remark);
        setCancelable(true);
        textView = findViewById(R.id.edit_tv);
        textView.setText(remark);
        // Moves the cursor after the last character. The remark must not be null here, because its
        // length is read.
        textView.setSelection(remark.length());
        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        // If the listener is null, confirm only closes the dialog and the edited text is dropped.
        findViewById(R.id.certain).setOnClickListener(v -> {
            if(listener!=null){
                listener.textFinish(textView.getText().toString());
            }
            dismiss();
        });
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        // The window attributes are changed after super.show(), once the window exists. This lets
        // the width from ScaleUtils.dip2px for 280 override the layout's width, while the height
        // follows the content.
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ScaleUtils.dip2px(context, 280); // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);
    }

    public interface TextFinishListener{
        void textFinish(String remark);
    }

}
