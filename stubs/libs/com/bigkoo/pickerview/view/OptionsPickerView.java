/*
 * Stand-in for the bigkoo Android-PickerView library (not served): a small working replacement with
 * the members this project calls. A bottom sheet with a title bar (取消, title, 确定) and up to three
 * linked columns of options (each shown by its toString()): choosing in a column refills the columns
 * to its right from the first of their options; 确定 tells the listener the chosen indexes.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * Each show() builds a new bottom dialog whose three scrolling columns list options as tappable
 * text rather than wheels. setPicker and setSelectOptions must come first, since fill reads them.
 * Tapping an entry stores its index, sets the columns to its right to 0 and redraws from that
 * column. fill resets any index past its list to 0, so setSelectOptions(5, 0, 0) with three
 * first-column items opens with the first one chosen. 确定 passes the three indexes to the listener;
 * 取消 only closes the dialog.
 */
public class OptionsPickerView<T> {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String title;
    private final int textSize;
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private final int[] selected = new int[3];
    private final LinearLayout[] columns = new LinearLayout[3];

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title, int textSize) {
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.textSize = textSize;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        options1 = options1Items;
        options2 = options2Items;
        options3 = options3Items;
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = option3;
    }

    public void show() {
        Dialog dialog = new Dialog(context);
        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = text("取消", Color.GRAY);
        cancel.setOnClickListener(v -> dialog.dismiss());
        TextView titleView = text(title, Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        TextView submit = text("确定", Color.parseColor("#E8380D"));
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onOptionsSelect(selected[0], selected[1], selected[2], v);
            }
        });
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        sheet.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            ScrollView scroll = new ScrollView(context);
            columns[i] = new LinearLayout(context);
            columns[i].setOrientation(LinearLayout.VERTICAL);
            scroll.addView(columns[i]);
            wheels.addView(scroll, new LinearLayout.LayoutParams(0, dp(220), 1));
        }
        sheet.addView(wheels);
        dialog.setContentView(sheet);
        fill(0);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        dialog.show();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Shows the options of this column and the ones to its right, for the choices on its left. */
    private void fill(int column) {
        for (int c = column; c < 3; c++) {
            List<T> items = items(c);
            if (selected[c] >= items.size()) {
                selected[c] = 0;
            }
            columns[c].removeAllViews();
            for (int i = 0; i < items.size(); i++) {
                final int col = c;
                final int index = i;
                TextView option = text(String.valueOf(items.get(i)), i == selected[c] ? Color.parseColor("#E8380D") : Color.DKGRAY);
                option.setGravity(Gravity.CENTER);
                option.setTypeface(null, i == selected[c] ? Typeface.BOLD : Typeface.NORMAL);
                option.setOnClickListener(v -> {
                    selected[col] = index;
                    for (int right = col + 1; right < 3; right++) {
                        selected[right] = 0;
                    }
                    fill(col);
                });
                columns[c].addView(option, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    private List<T> items(int column) {
        if (column == 0) {
            return options1 == null ? java.util.Collections.<T>emptyList() : options1;
        }
        if (column == 1) {
            return options2 == null || selected[0] >= options2.size() ? java.util.Collections.<T>emptyList() : options2.get(selected[0]);
        }
        if (options3 == null || selected[0] >= options3.size() || selected[1] >= options3.get(selected[0]).size()) {
            return java.util.Collections.emptyList();
        }
        return options3.get(selected[0]).get(selected[1]);
    }

    private TextView text(String value, int color) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextColor(color);
        view.setTextSize(textSize);
        view.setPadding(dp(12), dp(10), dp(12), dp(10));
        return view;
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }
}
