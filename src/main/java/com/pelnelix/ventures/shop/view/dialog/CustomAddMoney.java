package com.pelnelix.ventures.shop.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.view.MoneyTextWatcher;

/**
 * A mark-up of the user's own (at most two decimals, up to 9999). Confirming hands it to the
 * listener; the cancel button cancels the dialog, so its cancel listener runs.
 */
public class CustomAddMoney extends Dialog {

    public interface AddMoneyListener {
        void onAddMoney(float money);
    }

    private AddMoneyListener listener;
    private float addMoney;
    private EditText moneyEt;

    public CustomAddMoney(Context context) {
        super(context, R.style.ShopDialogSoftInput);
    }

    public void setListener(AddMoneyListener listener) {
        this.listener = listener;
    }

    /** The amount shown when the dialog opens. */
    public void setAddMoney(float addMoney) {
        this.addMoney = addMoney;
        // Before onCreate the field is null, so the amount is only stored here. onCreate applies
        // it at its own setAddMoney call.
        if (moneyEt != null) {
            // A zero amount leaves the box empty instead of showing 0.0.
            moneyEt.setText(addMoney == 0 ? "" : String.valueOf(addMoney));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shop_custom_add_money);
        moneyEt = findViewById(R.id.money_et);
        moneyEt.addTextChangedListener(new MoneyTextWatcher(moneyEt).setDigits(2));
        // This runs after the watcher is attached, so an amount set before the dialog was created
        // goes through it too.
        setAddMoney(addMoney);
        findViewById(R.id.cancel).setOnClickListener(v -> cancel());
        findViewById(R.id.certain).setOnClickListener(v -> {
            String text = moneyEt.getText().toString();
            // An empty box counts as 0, and that 0 still reaches the listener.
            float money = TextUtils.isEmpty(text) ? 0 : Float.valueOf(text);
            // The dialog uses dismiss, not cancel, so confirming never runs the cancel listener.
            dismiss();
            if (listener != null) {
                listener.onAddMoney(money);
            }
        });
    }
}
