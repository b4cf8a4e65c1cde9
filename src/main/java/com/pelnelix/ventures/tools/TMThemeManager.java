package com.pelnelix.ventures.tools;

import android.content.Context;

import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.devkit.TmDevkit;

import java.util.ArrayList;
import java.util.List;

/**
 * Day or night theme, from the stored night flag (TMSharedPUtil.getTMNight), and the listeners
 * that restyle their screens on a change.
 */
public class TMThemeManager {

    public enum ThemeMode {
        DAY, NIGHT
    }

    public interface OnThemeChangeListener {
        void onThemeChanged();
    }

    /**
     * Static list holding strong references; registrants must unregister when their screen goes.
     */
    private static final List<OnThemeChangeListener> listeners = new ArrayList<>();

    public static void registerThemeChangeListener(OnThemeChangeListener listener) {
        // Duplicates are ignored, so a listener is not added twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregisterThemeChangeListener(OnThemeChangeListener listener) {
        listeners.remove(listener);
    }

    public static ThemeMode getThemeMode() {
        // Reads the stored flag on every call, so a change shows at once without cached state
        // here.
        return TMSharedPUtil.getTMNight(TmDevkit.getInstance().getApplicationContext()) ? ThemeMode.NIGHT : ThemeMode.DAY;
    }

    /**
     * In night mode, the resource of the same type named with the suffix "_night" where one exists;
     * otherwise the resource itself.
     */
    public static int getCurrentThemeRes(Context context, int resId) {
        if (getThemeMode() == ThemeMode.DAY) {
            return resId;
        }
        // In night mode, R.color.basics_bg_color maps to color basics_bg_color_night in the app
        // package. getIdentifier returns 0 when no such resource exists.
        int night = context.getResources().getIdentifier(context.getResources().getResourceEntryName(resId) + "_night",
                context.getResources().getResourceTypeName(resId), context.getPackageName());
        return night != 0 ? night : resId;
    }
}
