/*
 * Shared constants: a comma-separated list of search field names, integer order-type codes from -1
 * to 6, and durations given in seconds.
 */
package com.pelnelix.ventures.shop.constant;

public class Constant {

    public static final String SEARCH_KEY_ITEMS = "goodId,deliveryType,shortName,description,activity_type,status,fullName,listPrice,activity_id,deliveryDesc";

    public static final int ORDER_TYPE_ALL = -1;

    public static final int ORDER_TYPE_CANCEL = 0;

    public static final int ORDER_TYPE_UNPID = 1;

    public static final int ORDER_TYPE_UNSEND = 2;

    public static final int ORDER_TYPE_PICKING = 3;

    public static final int ORDER_TYPE_SENDING = 4;

    public static final int ORDER_TYPE_REFUND = 5;

    public static final int ORDER_TYPE_FINISH = 6;

    public static final int MINUTE_OF_SECOND = 60;

    /**
     * Built up in seconds: an hour is 3600 and a day is 86400.
     */
    public static final int HOUR_OF_SECOND = MINUTE_OF_SECOND * 60;

    public static final int DAY_OF_SECOND = HOUR_OF_SECOND * 24;

    /**
     * 15 × 86400 = 1,296,000 seconds.
     */
    public static final int ORDER_FINISH_OVER_TIME = 15 * DAY_OF_SECOND;

    /**
     * Cart stay is 30 × 60 = 1800 seconds, and pay finish below is 15 × 60 = 900.
     */
    public static final int CART_STAY_SECOND = 30 * MINUTE_OF_SECOND;

    public static final int PAY_FINISH_SECOND = 15 * MINUTE_OF_SECOND;
}
