/*
 * Holds module-wide paging constants as public static final fields.
 */
package com.pelnelix.ventures.tm_operation_complex.constant;

public class Config {
    /**
     * 积分商城分页加载每页大小
     */
    public static final int POINT_SHOP_PAGESIZE = 4;
}
