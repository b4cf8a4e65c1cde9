package com.pelnelix.ventures.tools;

import java.util.regex.Pattern;

/**
 * Account input checks.
 */
public class TMAccountValidatorUtil {

    /** A mainland mobile number: 11 digits, starting 13 to 19. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(String mobile) {
        // Null is not a mobile. The input is not trimmed, so surrounding spaces fail the match.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
