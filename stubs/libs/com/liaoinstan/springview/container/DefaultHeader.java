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

public class DefaultHeader implements SpringView.DragHander {

    private final Context context;
    private TextView text;

    public DefaultHeader(Context context) {
        this.context = context;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, 30, 0, 30);
        text.setText("下拉刷新");
        text.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return text;
    }

    @Override
    public void onStartAnim() {
        text.setText("正在刷新...");
    }

    @Override
    public void onFinishAnim() {
        text.setText("下拉刷新");
    }
}
