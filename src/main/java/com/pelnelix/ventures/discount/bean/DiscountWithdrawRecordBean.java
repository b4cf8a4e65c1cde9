package com.pelnelix.ventures.discount.bean;

import java.util.List;

/**
 * A page of the member's withdrawals and how many there are in all.
 */
public class DiscountWithdrawRecordBean {

    private int total;
    private List<RecordBean> list;

    public int getTotal() {
        return total;
    }

    public List<RecordBean> getList() {
        return list;
    }

    /**
     * A withdrawal: when (epoch seconds), how much, and its state (1 in hand, 2 paid, 3 refused).
     */
    public static class RecordBean {

        /**
         * This is in seconds since the epoch; multiply by 1000 for Java dates.
         */
        private long create_time;
        private String trade_price;
        /**
         * Only 1, 2 and 3 carry a meaning here.
         */
        private int status;

        public long getCreate_time() {
            return create_time;
        }

        public String getTrade_price() {
            return trade_price;
        }

        public int getStatus() {
            return status;
        }
    }
}
