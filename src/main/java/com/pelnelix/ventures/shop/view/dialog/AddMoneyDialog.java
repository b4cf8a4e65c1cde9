/*
 * Each of the four buttons calls select with a fixed amount, which closes the dialog and then
 * hands the amount to the listener.
 */
package com.pelnelix.ventures.shop.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.pelnelix.ventures.shop.R;

/**
 * Picks the mark-up added to every forwarded price: none, 5 or 10 yuan, or -1 for an amount of the
 * user's own (CustomAddMoney).
 */
public class AddMoneyDialog extends Dialog {

    public interface MoneySelectListener {
        /**
         * money is 0, 5 or 10, or -1, which is not an amount; test for -1 before adding money to a
         * price.
         */
        void onMoneySelect(float money);
    }

    /**
     * listener may be null, in which case select only closes the dialog.
     */
    private MoneySelectListener listener;

    public AddMoneyDialog(Context context, MoneySelectListener listener) {
        super(context, R.style.ShopDialogSoftInput);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shop_add_money);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.add_0).setOnClickListener(v -> select(0));
        findViewById(R.id.add_5).setOnClickListener(v -> select(5));
        findViewById(R.id.add_10).setOnClickListener(v -> select(10));
        findViewById(R.id.add_other).setOnClickListener(v -> select(-1));
    }

    private void select(float money) {
        // dismiss runs first, so the listener can open another dialog, such as one for a custom
        // amount, without this one still showing.
        dismiss();
        if (listener != null) {
            listener.onMoneySelect(money);
        }
    }
}
