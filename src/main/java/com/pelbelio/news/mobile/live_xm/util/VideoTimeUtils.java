package com.pelbelio.news.mobile.live_xm.util;

import java.util.Locale;

public class VideoTimeUtils {

    /** A countdown in milliseconds as "d天HH:mm:ss" (days left out when none). */
    public static String countDownTime(long millis) {
        // Negative input counts as zero. 90061000 ms is 1 day and 3661 s, so it gives
        // "1天01:01:01".
        long seconds = Math.max(0, millis) / 1000;
        long days = seconds / 86400;
        String time = String.format(Locale.US, "%02d:%02d:%02d", seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60);
        return days > 0 ? days + "天" + time : time;
    }
}
