/*
 * Formats a timestamp given in seconds as text, in the default time zone and locale.
 */
package com.pelnelix.ventures.shop.constant;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间戳格式化工具类
 */
public class DateUtils {

    public static String timeStamp2Date(long timeSamp, String fmt){
        // A null or empty pattern falls back to full date and time.
        if (fmt == null || fmt.isEmpty())
            fmt = "yyyy-MM-dd HH:mm:ss";

        SimpleDateFormat format = new SimpleDateFormat(fmt);

        // The input counts seconds; multiplying by 1000L turns it into the milliseconds Date
        // expects.
        return format.format(new Date(timeSamp * 1000L));
    }

}
