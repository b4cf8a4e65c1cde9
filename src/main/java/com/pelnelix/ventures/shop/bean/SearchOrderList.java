/*
 * Each SearchOrderBean has an id, a time, a brand name, raw remark JSON and a SearchOrderDetail.
 * Its SearchSkuBean lines carry names, quantity, specifications and prices directly, unlike
 * OrderBean's nested GoodsInfo and SkuInfo.
 */
package com.pelnelix.ventures.shop.bean;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Orders found by search, as the search index holds them: flat goods lines per order.
 */
public class SearchOrderList {

    private List<SearchOrderBean> searchList;

    public List<SearchOrderBean> getSearchList() {
        return searchList;
    }

    public static class SearchOrderBean {

        private String order_id;
        private long create_time;
        private String brandName;
        /**
         * As in OrderBean, this is raw JSON; each SearchSkuBean's order_remark_key picks its
         * line's remark, and get gives null when the key is absent.
         */
        private JsonObject order_remark;
        private SearchOrderDetail order_detail;

        public String getOrder_id() {
            return order_id;
        }

        public long getCreate_time() {
            return create_time;
        }

        public String getBrandName() {
            return brandName;
        }

        public JsonObject getOrder_remark() {
            return order_remark;
        }

        public SearchOrderDetail getOrder_detail() {
            return order_detail;
        }
    }

    public static class SearchOrderDetail {

        /**
         * This field is activity_info here but activityInfo in OrderBean.OrderDetail, so the two
         * detail types do not share one field name.
         */
        private ActivityInfo activity_info;
        private List<SearchSkuBean> skuList;

        public ActivityInfo getActivity_info() {
            return activity_info;
        }

        public List<SearchSkuBean> getSkuList() {
            return skuList;
        }
    }

    public static class SearchSkuBean {

        private String shortName;
        private String fullName;
        private int quantity;
        private String specifications;
        /**
         * Both prices are strings here, while SkuInfo keeps them as floats; parse them before any
         * arithmetic.
         */
        private String retailPrice;
        private String proposePrice;
        /**
         * Pictures reuse GoodsInfo.Image, so each entry is read through getUrl.
         */
        private List<GoodsInfo.Image> itemImgs;
        private String order_remark_key;

        public String getShortName() {
            return shortName;
        }

        public String getFullName() {
            return fullName;
        }

        public int getQuantity() {
            return quantity;
        }

        public String getSpecifications() {
            return specifications;
        }

        public String getRetailPrice() {
            return retailPrice;
        }

        public String getProposePrice() {
            return proposePrice;
        }

        public List<GoodsInfo.Image> getItemImgs() {
            return itemImgs;
        }

        public String getOrder_remark_key() {
            return order_remark_key;
        }
    }
}
