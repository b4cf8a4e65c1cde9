/*
 * Builds the texts for the date header from the current time: the date, the weekday, and the lunar
 * month and day from the ICU Chinese calendar.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.icu.util.ChineseCalendar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Today's date for the date header: the date, the weekday and the lunar date.
 */
public class NewsDataUtils {

    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private static final String[] LUNAR_MONTH = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DIGIT = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /** e.g. 2025年05月01日 */
    public static String getYLDate() {
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date());
    }

    public static String getWeek() {
        // DAY_OF_WEEK is 1 for Sunday, so subtracting 1 gives the index into WEEK.
        return WEEK[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** e.g. 农历四月初四 */
    public static String lunar() {
        ChineseCalendar calendar = new ChineseCalendar(new Date());
        // The ICU month counts from 0, so it indexes LUNAR_MONTH directly.
        int month = calendar.get(ChineseCalendar.MONTH);
        int day = calendar.get(ChineseCalendar.DAY_OF_MONTH);
        boolean leap = calendar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        return "农历" + (leap ? "闰" : "") + LUNAR_MONTH[month] + "月" + lunarDay(day);
    }

    private static String lunarDay(int day) {
        // Day 4 takes DIGIT[3] after the first prefix, day 15 takes DIGIT[4] and day 23 takes
        // DIGIT[2]. Days 20 and 30 have fixed texts.
        if (day <= 10) {
            return "初" + DIGIT[day - 1];
        } else if (day < 20) {
            return "十" + DIGIT[day - 11];
        } else if (day == 20) {
            return "二十";
        } else if (day < 30) {
            return "廿" + DIGIT[day - 21];
        }
        return "三十";
    }
}
