/*
 * Reads the stored day and night theme colours into ints for subclasses on creation, and makes the
 * status bar translucent on each resume.
 */
package com.pelnelix.ventures.tm_operation_complex.base;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_operation_complex.util.StatusBarUtil;

public class UCBaseActivity extends TMActivity {

    protected int themeColor;
    protected int nightThemeColor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String color = TMSharedPUtil.getTMThemeColor(this);
        themeColor = Color.parseColor(color);
        color = TMSharedPUtil.getTMNightThemeColor(this);
        // The night colour is optional: when it is empty it is not parsed and nightThemeColor
        // stays 0. The day colour is parsed without a check, so an unparseable value makes
        // Color.parseColor throw.
        if (!TextUtils.isEmpty(color)) {
            nightThemeColor = Color.parseColor(color);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatusBarUtil.translucentStatusBar(this, true);
    }
}
