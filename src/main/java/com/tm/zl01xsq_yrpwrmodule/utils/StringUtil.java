package com.tm.zl01xsq_yrpwrmodule.utils;

/**
 * Checks on the server's text fields.
 */
public class StringUtil {

    /** True when the text is a whole number that fits a long (a timestamp the server sent). */
    public static boolean isLong(String text) {
        // Null or empty is false; "-5" is true, while " 5", "1.0" and anything past Long.MAX_VALUE
        // are false.
        if (text == null || text.isEmpty()) {
            return false;
        }
        try {
            Long.parseLong(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
