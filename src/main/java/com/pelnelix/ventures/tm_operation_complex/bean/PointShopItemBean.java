package com.pelnelix.ventures.tm_operation_complex.bean;

/**
 * Goods of the points shop: its picture, the points it costs and its name.
 */
public class PointShopItemBean {

    private String data_id;
    private String img_url;
    /**
     * The whole points the goods cost.
     */
    private int exchange_point;
    private DataContent data_content;

    public String getData_id() {
        return data_id;
    }

    public String getImg_url() {
        return img_url;
    }

    public int getExchange_point() {
        return exchange_point;
    }

    public DataContent getData_content() {
        return data_content;
    }

    public static class DataContent {
        /**
         * The name is nested in data_content, so reading it needs data_content to be present.
         */
        private String goods_name;

        public String getGoods_name() {
            return goods_name;
        }
    }
}
