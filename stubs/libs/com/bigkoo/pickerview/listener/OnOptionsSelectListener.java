/*
 * Stand-in for the bigkoo Android-PickerView library (not served): a small working replacement with
 * the members this project calls. Told the chosen index of each column when the picker is confirmed.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
