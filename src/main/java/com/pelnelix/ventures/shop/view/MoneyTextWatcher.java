/*
 * Keeps an EditText's text a plausible money amount by checking every change in onTextChanged and,
 * when a rule is broken, writing corrected text back with setText and moving the cursor.
 * beforeTextChanged saves the prior text so that an over-limit value can be put back.
 */
package com.pelnelix.ventures.shop.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 金额输入框监听：
 * 1、小数位数不超过设定的位数（默认两位）。
 * 2、以"."开头时自动补"0"，以"0"开头时后面只能跟"."。
 * 3、数值超过9999时恢复为修改前的内容。
 * 用法：editText.addTextChangedListener(new MoneyTextWatcher(editText).setDigits(2));
 */
@SuppressWarnings("all")
public class MoneyTextWatcher implements TextWatcher {
    private EditText editText;
    //设置小数位数控制
    private int digits = 2;
    private String beforeString = "";

    public MoneyTextWatcher(EditText editText) {
        this.editText = editText;
    }

    /**
     * Returns this so it can be chained at construction; onTextChanged reads digits on every
     * change, so it takes effect from the next edit.
     */
    public MoneyTextWatcher setDigits(int digits) {
        this.digits = digits;
        return this;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        beforeString = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (s.toString().contains(".")) {
            // Counts characters after the first dot: "12.345" with digits 2 gives 6-1-2 = 3 > 2,
            // so the text is cut to indexOf+digits+1 = 5 characters, "12.34".
            if (s.length() - 1 - s.toString().indexOf(".") > digits) {
                s = s.toString().subSequence(0,
                        s.toString().indexOf(".") + digits + 1);
                // setText runs this watcher again with the shortened text; the cursor is put at
                // the end.
                editText.setText(s);
                editText.setSelection(s.length());
            }
        }
        // substring(0) is the whole trimmed text, so only a lone dot matches: "." becomes "0."
        // with the cursor at index 2, after the dot.
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            editText.setText(s);
            editText.setSelection(2);
        }
        // A leading zero may only be followed by a dot: "05" is cut back to "0" and the method
        // returns before the limit check, while "0.5" passes.
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                editText.setText(s.subSequence(0, 1));
                editText.setSelection(1);
                return;
            }
        }
        if (!TextUtils.isEmpty(s.toString())) {
            // Example: "10000" parses above 9999, so the text from before the edit comes back and
            // the cursor goes to start, where the edit began.
            if(Float.valueOf(s.toString())>9999){
                editText.setText(beforeString);
                editText.setSelection(start);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
