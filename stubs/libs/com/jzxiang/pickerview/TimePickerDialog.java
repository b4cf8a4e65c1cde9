/*
 * Stand-in for the jzxiang time picker (com.jzxiang.pickerview, not served): the members the
 * project calls; the year-month picker lists the months from the latest allowed back to the
 * earliest, a tap picks one.
 */
package com.jzxiang.pickerview;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Shows a plain list of months with no sure or cancel button, so a tap reports the month at once
 * and closes the dialog; the library shows scrolling wheels and reports only after its sure button
 * is pressed.
 */
public class TimePickerDialog extends DialogFragment {
    private OnDateSetListener callBack;
    private String title = "";
    private long min;
    private long max = System.currentTimeMillis();

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        List<Long> months = new ArrayList<>();
        List<String> names = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
        Calendar month = Calendar.getInstance();
        month.setTimeInMillis(max);
        month.set(Calendar.DAY_OF_MONTH, 1);
        // At most 240 months are listed, and because of the 31-day margin the last row can be the
        // month before the minimum's own month; the library keeps the choice inside the set range.
        while (month.getTimeInMillis() >= min - 31L * 24 * 3600 * 1000 && months.size() < 240) {
            months.add(month.getTimeInMillis());
            names.add(format.format(month.getTime()));
            month.add(Calendar.MONTH, -1);
        }
        ListView list = new ListView(getActivity());
        list.setBackgroundColor(Color.WHITE);
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (callBack != null) {
                callBack.onDateSet(this, months.get(position));
            }
            dismiss();
        });
        Dialog dialog = new Dialog(getActivity());
        dialog.setTitle(title);
        dialog.setContentView(list);
        return dialog;
    }

    public static class Builder {
        private final TimePickerDialog dialog = new TimePickerDialog();

        public Builder setCallBack(OnDateSetListener listener) {
            dialog.callBack = listener;
            return this;
        }

        public Builder setTitleStringId(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setMinMillseconds(long millseconds) {
            dialog.min = millseconds;
            return this;
        }

        public Builder setMaxMillseconds(long millseconds) {
            dialog.max = millseconds;
            return this;
        }

        /** Texts, colours, size, cycling, the current month and the type: accepted; months are offered. */
        public Builder setCancelStringId(String text) {
            return this;
        }

        public Builder setSureStringId(String text) {
            return this;
        }

        public Builder setYearText(String text) {
            return this;
        }

        public Builder setMonthText(String text) {
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            return this;
        }

        public Builder setCurrentMillseconds(long millseconds) {
            return this;
        }

        public Builder setThemeColor(int color) {
            return this;
        }

        public Builder setType(Type type) {
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            return this;
        }

        public TimePickerDialog build() {
            return dialog;
        }
    }
}
