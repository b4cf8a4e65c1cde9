package com.tm.zl01xsq_yrpwrmodule.utils;

/**
 * Checks on what a person typed.
 */
public class StringUtils {

    /** True when the text is null or holds nothing but white space. */
    public static boolean isEmpty(String text) {
        // Text of spaces only counts as empty, e.g. "  ".
        return text == null || text.trim().isEmpty();
    }
}
