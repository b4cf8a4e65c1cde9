/*
 * Stand-in for the jzxiang time picker (com.jzxiang.pickerview, not served): the members the
 * project calls; the year-month picker lists the months from the latest allowed back to the
 * earliest, a tap picks one.
 */
package com.jzxiang.pickerview.data;

public enum Type {
    ALL, YEAR_MONTH_DAY, YEAR_MONTH, MONTH_DAY_HOUR_MIN, HOURS_MINS
}
