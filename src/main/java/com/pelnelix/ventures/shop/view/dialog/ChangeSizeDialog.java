package com.pelnelix.ventures.shop.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pelnelix.ventures.shop.R;

/**
 * Changes how many pieces of a cart item to buy (at least 1). Confirming hands the number to the
 * listener, which asks the server; when the stock is short the listener shows the remain hint and
 * the dialog stays open.
 */
public class ChangeSizeDialog extends Dialog {

    public interface SizeChangeListener {
        void onSizeChange(int size, ChangeSizeDialog dialog);
    }

    private int size;
    private SizeChangeListener listener;
    private EditText numberEt;
    private View remainTv;

    public ChangeSizeDialog(Context context, int size, SizeChangeListener listener) {
        super(context, R.style.ShopDialogSoftInput);
        this.size = size;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shop_change_size);
        numberEt = findViewById(R.id.number_et);
        remainTv = findViewById(R.id.remain_tv);
        numberEt.setText(String.valueOf(size));
        // The count never goes below 1: at 1 the minus button keeps 1.
        findViewById(R.id.minus_tv).setOnClickListener(v -> numberEt.setText(String.valueOf(Math.max(1, number() - 1))));
        findViewById(R.id.plus_tv).setOnClickListener(v -> numberEt.setText(String.valueOf(number() + 1)));
        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        // There is no dismiss here. Closing is left to the listener, which is handed this dialog
        // for that, or for setRemainVisible.
        findViewById(R.id.certain).setOnClickListener(v -> {
            if (listener != null) {
                listener.onSizeChange(number(), this);
            }
        });
    }

    private int number() {
        String text = numberEt.getText().toString().trim();
        // Empty text counts as 1, and 0 or negatives are raised to 1: "0" gives 1.
        return TextUtils.isEmpty(text) ? 1 : Math.max(1, Integer.parseInt(text));
    }

    /** Shows or hides "库存不足". */
    public void setRemainVisible(boolean visible) {
        // Call this only after the dialog is shown, since remainTv is set in onCreate.
        remainTv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
