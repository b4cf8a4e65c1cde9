/*
 * Turns an epoch-millisecond time into a relative or dated label, measured against the current
 * clock.
 */
package com.tm.zl01xsq_yrpwrmodule.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the lists show them: 刚刚, N分钟前, N小时前, 昨天 HH:mm, MM-dd HH:mm this year, else
 * yyyy-MM-dd.
 */
public class DateUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    /** @param timestamp milliseconds since the epoch */
    public static String getTimestampString(long timestamp) {
        long now = System.currentTimeMillis();
        long ago = now - timestamp;
        // A time in the future gives a negative ago, which is also below MINUTE, so it shows as
        // 刚刚.
        if (ago < MINUTE) {
            return "刚刚";
        }
        if (ago < HOUR) {
            // Integer division rounds down, so 119 seconds shows as 1分钟前.
            return ago / MINUTE + "分钟前";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timestamp);
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        boolean sameYear = then.get(Calendar.YEAR) == today.get(Calendar.YEAR);
        // A day-of-year difference is only meaningful when both dates fall in the same year, which
        // is why each use below checks sameYear with it.
        int days = today.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (sameYear && days == 0) {
            // Example: now is 10:00 and the time was 08:30 the same day, so ago is 5,400,000 ms
            // and 5,400,000 / 3,600,000 = 1, which shows as 1小时前.
            return ago / HOUR + "小时前";
        }
        // A time two or more days back in the current year, for example, takes the MM-dd HH:mm
        // pattern.
        String pattern = sameYear && days == 1 ? "昨天 HH:mm" : sameYear ? "MM-dd HH:mm" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timestamp));
    }
}
