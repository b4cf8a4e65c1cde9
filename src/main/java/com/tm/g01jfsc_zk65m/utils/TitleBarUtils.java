/*
 * Helps place and color a custom title bar under a transparent status bar. It reads the status bar
 * height from the platform dimension resource, pads the view by that height, and fills the
 * background from stored theme data.
 */
package com.tm.g01jfsc_zk65m.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.tm.g01jfsc_zk65m.R;

import java.lang.reflect.Field;
import java.util.Objects;

public class TitleBarUtils {

    public static int getTitleBarHeight(Context context) {
        int resourceId = Objects.requireNonNull(context).getResources().getIdentifier("status_bar_height", "dimen", "android");//获取状态栏高度
        // A missing resource gives id 0, and the height then falls back to 0 pixels.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static void setTitleBarTop(Context context, View view) {
        //向下偏移状态栏高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int resourceId = Objects.requireNonNull(context).getResources().getIdentifier("status_bar_height", "dimen", "android");//获取状态栏高度
            int h = resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
            // This replaces all four paddings, leaving left, right and bottom at 0.
            view.setPadding(0, h, 0, 0);
        }

        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // Reflection on a hidden framework field. Any failure, including a context that is
                // not an Activity, is swallowed, and the status bar keeps its color.
                Class<?> decorViewClazz = Class.forName("com.android.internal.policy.DecorView");
                Field field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor");
                field.setAccessible(true);
                field.setInt(((Activity) context).getWindow().getDecorView(), Color.TRANSPARENT);
            } catch (Exception e) {
            }
        }
    }

    public static void setTitleBarColor(Context context, View view) {
        Bitmap bitmap = TMSharedPUtil.getTMTitleBarColor(context);
        // A stored bitmap takes precedence. Otherwise a nonempty theme color string is parsed, and
        // colorPrimary is the fallback.
        if (bitmap == null) {
            String color = TMSharedPUtil.getTMThemeColor(context);
            view.setBackgroundColor(!TextUtils.isEmpty(color) ? Color.parseColor(color) : ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
        }
    }
}
