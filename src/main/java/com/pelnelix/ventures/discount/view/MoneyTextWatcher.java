/*
 * Keeps an EditText holding a money amount. Before each change the old text is saved; after it,
 * onTextChanged cuts extra decimals, turns a lone "." into "0.", drops characters after a leading
 * zero that is not followed by a point, and restores the saved text when the value exceeds 9999.
 * Each correction calls setText, which runs the watcher again on the corrected text.
 */
package com.pelnelix.ventures.discount.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

public class MoneyTextWatcher implements TextWatcher {

    private int digits = 2;
    private EditText editText;
    private String beforeString = "";

    public MoneyTextWatcher(EditText text) {
        this.editText = text;
    }

    public MoneyTextWatcher setDigits(int d) {
        digits = d;
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        beforeString = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().contains(".")) {
            // Counts the characters after the point; with digits 2, "12.345" gives 6 - 1 - 2 = 3 >
            // 2, so the text is cut to "12.34".
            if (s.length() - 1 - s.toString().indexOf(".") > digits) {
                s = s.toString().subSequence(0,
                        s.toString().indexOf(".") + digits + 1);
                editText.setText(s);
                editText.setSelection(s.length());
            }
        }
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;


            editText.setText(s);
            editText.setSelection(2);
        }
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            // "05" is cut back to "0", while "0.5" is kept because its second character is the
            // point.
            if (!s.toString().substring(1, 2).equals(".")) {


                editText.setText(s.subSequence(0, 1));
                editText.setSelection(1);
                return;
            }
        }
        if (!TextUtils.isEmpty(s.toString())) {
            // By this point the text is a digit string with at most one point, so "0." parses as
            // 0.
            float v = Float.valueOf(s.toString());
            if (v > 9999) {
                // Restores the text from before the change and places the cursor at the change's
                // start position.
                editText.setText(beforeString);
                editText.setSelection(start);
            }
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
