/*
 * Stand-in for SmartRefreshLayout 1.1 (not served): a small working replacement with the members
 * this project calls.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class ClassicsHeader extends TextView implements RefreshHeader {

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Fixed text, unlike the library's.
        setText("正在刷新...");
    }

    @Override
    public View getView() {
        return this;
    }
}
