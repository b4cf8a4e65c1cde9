/*
 * Logging entry points whose three methods have empty bodies, so calls print nothing.
 */
package com.tm.g01jfsc_zk65m.utils;

public class DebugLog {
    private static final String TAG = "DebugLog===>>";

    public static void e(String str) {
    }

    public static void i(String str) {
    }

    public static void d(String str) {
    }

}
