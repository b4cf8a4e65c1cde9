/*
 * Names the store and key that DiscountSpUtils reads and writes the history list under.
 */
package com.pelnelix.ventures.discount.model.sp;

public class SpConstant {

    public static final String SPF_DISCOUNT_NEW_NAME = "tm_discount_new_sp";
    public static final String SPF_DISCOUNT_NEW_HISTORY_KEY = "tm_discount_new_history";
}
