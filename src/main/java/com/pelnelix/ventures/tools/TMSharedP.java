/*
 * Wraps private SharedPreferences files picked by name in static getters and setters. Each getter
 * supplies a default for a missing key: "" for strings, 0 for ints and false for booleans. Each
 * setter writes through apply.
 */
package com.pelnelix.ventures.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences access by file name and key; a missing string reads as "".
 */
public class TMSharedP {

    private static SharedPreferences sp(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String name, String key) {
        return sp(context, name).getString(key, "");
    }

    public static void putString(Context context, String name, String key, String value) {
        // apply updates memory at once and disk in the background, so a read right after sees the
        // new value, but the write can be lost if the process dies first.
        sp(context, name).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String name, String key) {
        // A stored 0 and a missing key read the same.
        return sp(context, name).getInt(key, 0);
    }

    public static void putInt(Context context, String name, String key, int value) {
        sp(context, name).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String name, String key) {
        return sp(context, name).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String name, String key, boolean value) {
        sp(context, name).edit().putBoolean(key, value).apply();
    }
}
