/*
 * Trade and logistics messages with a total; through its Content, each OrderMessageInfo points at
 * one order and its brand.
 */
package com.pelnelix.ventures.shop.bean;

import java.util.List;

/**
 * 交易物流消息。type 1 已发货，其余为已签收；is_read 1 为未读。
 */
public class OrderMessageList {

    private int total;
    private List<OrderMessageInfo> list;

    public int getTotal() {
        return total;
    }

    public List<OrderMessageInfo> getList() {
        return list;
    }

    public static class OrderMessageInfo {

        /**
         * id identifies the message itself; the order it concerns is content.order_id.
         */
        private int id;
        /**
         * Only the value 1 is tested, so 0 or any other code falls into the signed case.
         */
        private int type;
        private int is_read;
        private long create_time;
        private Content content;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getIs_read() {
            return is_read;
        }

        public long getCreate_time() {
            return create_time;
        }

        public Content getContent() {
            return content;
        }
    }

    /** The order the message is about. */
    public static class Content {

        /**
         * Content carries brand-level fields but no goods lines, so an order's items need the
         * order itself.
         */
        private String order_id;
        private String brandName;
        private String brandLogoUrl;
        private int sale_num;

        public String getOrder_id() {
            return order_id;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getBrandLogoUrl() {
            return brandLogoUrl;
        }

        public int getSale_num() {
            return sale_num;
        }
    }
}
