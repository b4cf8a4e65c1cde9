/*
 * Three SaleBean periods (day, week and month), each with a sales amount and a profit.
 */
package com.pelnelix.ventures.shop.bean;

/**
 * 业绩：今日、本周、本月的销售额与代购收益（文本）。
 */
public class SaleInfo {

    private SaleBean sale_day;
    private SaleBean sale_week;
    private SaleBean sale_month;

    public SaleBean getSale_day() {
        return sale_day;
    }

    public SaleBean getSale_week() {
        return sale_week;
    }

    public SaleBean getSale_month() {
        return sale_month;
    }

    public static class SaleBean {

        /**
         * Both amounts are strings; parse them before adding or comparing.
         */
        private String sale_price;
        private String sale_profit;

        public String getSale_price() {
            return sale_price;
        }

        public String getSale_profit() {
            return sale_profit;
        }
    }
}
