package com.pelnelix.ventures.discount.bean;

import java.util.List;

/**
 * A page of the member's rebate orders and how many there are in all.
 */
public class DiscountOrderListBean {

    private int total;
    private List<OrderBean> list;

    public int getTotal() {
        return total;
    }

    public List<OrderBean> getList() {
        return list;
    }

    /**
     * A bound Taobao order: its number, goods and picture, the rebate and its Taobao status (12
     * paid, 13 closed, 14 received, 3 settled).
     */
    public static class OrderBean {

        /**
         * Kept as text, so the order number is shown exactly as sent.
         */
        private String trade_id;
        private String item_title;
        private String item_img;
        private String reward_money;
        /**
         * Only 12, 13, 14 and 3 carry a meaning here. Any other value needs a fallback when shown.
         */
        private int tk_status;

        public String getTrade_id() {
            return trade_id;
        }

        public String getItem_title() {
            return item_title;
        }

        public String getItem_img() {
            return item_img;
        }

        public String getReward_money() {
            return reward_money;
        }

        public int getTk_status() {
            return tk_status;
        }
    }
}
