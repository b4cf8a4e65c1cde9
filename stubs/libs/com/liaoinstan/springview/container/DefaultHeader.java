/*
 * Stands in for SpringView's DefaultHeader (com.liaoinstan.springview.container): a line of text
 * above the list, "下拉刷新" while pulling, "正在刷新..." while refreshing.
 */
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;

/**
 * Only a centred line of text that changes on start and finish; the library's header also shows an
 * arrow and a spinner.
 */
public class DefaultHeader implements SpringView.DragHander {

    private final Context context;
    private final String idle;
    private final String working;
    private TextView text;

    public DefaultHeader(Context context) {
        this(context, "下拉刷新", "正在刷新...");
    }

    DefaultHeader(Context context, String idle, String working) {
        this.context = context;
        this.idle = idle;
        this.working = working;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, 30, 0, 30);
        text.setText(idle);
        text.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return text;
    }

    @Override
    public void onStartAnim() {
        text.setText(working);
    }

    @Override
    public void onFinishAnim() {
        text.setText(idle);
    }
}
