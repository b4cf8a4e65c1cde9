/*
 * Read-only model of one flash-sale item. It holds the picture and title, and a content part with
 * the activity id it opens plus its two prices.
 */
package com.pelnelix.ventures.tm_operation_complex.bean;

/**
 * An item of today's flash sale: picture, title, the sale activity it opens and its prices.
 */
public class BbcSaleItemBean {

    private String img_url;
    private String data_title;
    private DataContent data_content;

    public String getImg_url() {
        return img_url;
    }

    public String getData_title() {
        return data_title;
    }

    public DataContent getData_content() {
        return data_content;
    }

    public static class DataContent {
        /**
         * The id of the sale activity the item opens.
         */
        private long activityId;
        private float retailPrice;
        /**
         * Unlike retailPrice, the list price is kept as a string, so a caller must parse it for
         * any arithmetic.
         */
        private String listPrice;

        public long getActivityId() {
            return activityId;
        }

        public float getRetailPrice() {
            return retailPrice;
        }

        public String getListPrice() {
            return listPrice;
        }
    }
}
