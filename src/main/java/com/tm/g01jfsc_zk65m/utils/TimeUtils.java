/*
 * Counts whole days, rounded up, from now until a yyyy-MM-dd date. Returns "0" for a past,
 * unparsable or null date.
 */
package com.tm.g01jfsc_zk65m.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtils {
    public static String getValidTime(String date) {
        String day = "0";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            long time = format.parse(date).getTime();
            long current = System.currentTimeMillis();
            if (current < time) {
                long differ = time - current;
                day = (int) (differ / (24 * 60 * 60 * 1000)) + "";
                // A partial day counts as a full one: a date 36 hours away gives 1 day plus a
                // 12-hour remainder, so the result is "2".
                if (differ % (24 * 60 * 60 * 1000) > 0) {
                    day = Integer.parseInt(day) + 1 + "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return day;
    }
}
