/*
 * Stand-in for the jzxiang time picker (com.jzxiang.pickerview, not served): the members the
 * project calls; the year-month picker lists the months from the latest allowed back to the
 * earliest, a tap picks one.
 */
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
