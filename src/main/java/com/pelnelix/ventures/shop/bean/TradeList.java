/*
 * Data holder for a paged list of trade records. The outer object pairs a total count with a list
 * of TradeBean entries, and each entry may link to a TradeDetailBean that holds its text content.
 * Every member is a plain field with a getter and setter. The snake_case field names serve as the
 * JSON keys when an instance is filled by Gson with default naming.
 */
package com.pelnelix.ventures.shop.bean;

import java.util.List;

public class TradeList {

    /**
     * Kept separately from the list and never derived from its size.
     */
    private int total;
    /**
     * Stays null until it is set.
     */
    private List<TradeBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<TradeBean> getList() {
        return list;
    }

    public void setList(List<TradeBean> list) {
        this.list = list;
    }

    /**
     * One trade record: identifiers, two integer type codes, a float price, a long creation time
     * and an optional nested detail.
     */
    public static class TradeBean {
        private String trade_id;
        private int trade_type;
        private int log_type;
        private float trade_price;
        private long create_time;

        /**
         * Null when the record has no detail object.
         */
        private TradeDetailBean trade_detail;

        private String order_id;

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getTrade_id() {
            return trade_id;
        }

        public void setTrade_id(String trade_id) {
            this.trade_id = trade_id;
        }

        public int getTrade_type() {
            return trade_type;
        }

        public void setTrade_type(int trade_type) {
            this.trade_type = trade_type;
        }

        public int getLog_type() {
            return log_type;
        }

        public void setLog_type(int log_type) {
            this.log_type = log_type;
        }

        public float getTrade_price() {
            return trade_price;
        }

        public void setTrade_price(float trade_price) {
            this.trade_price = trade_price;
        }

        public long getCreate_time() {
            return create_time;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public TradeDetailBean getTrade_detail() {
            return trade_detail;
        }

        public void setTrade_detail(TradeDetailBean trade_detail) {
            this.trade_detail = trade_detail;
        }
    }

    /**
     * Holds only the text content of a trade's detail.
     */
    public static class TradeDetailBean {

        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

}
