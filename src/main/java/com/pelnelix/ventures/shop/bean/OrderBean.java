/*
 * One order: its id, status code, times, total, remarks for each line, the activity and goods
 * lines in order_detail, the delivery address and any parcels.
 */
package com.pelnelix.ventures.shop.bean;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * 订单。order_status：0已取消，1待付款，2待发货，3拣货中，4已发货，5已退款，6已完成；时间为秒。
 * order_remark holds the buyer's remark of each goods line under the line's order_remark_key.
 */
public class OrderBean {

    private String order_id;
    private int order_status;
    /**
     * These are seconds, so multiply by 1000 before using millisecond APIs; for example,
     * 1600000000 becomes 1600000000000.
     */
    private long create_time;
    private long complete_time;
    private float total_price;
    /**
     * Gson's JsonObject keeps the remarks as raw JSON; to read one, pass a SkuBean's
     * order_remark_key to get, which gives null for an absent key.
     */
    private JsonObject order_remark;
    private OrderDetail order_detail;
    private AddressInfo addressInfo;
    /**
     * traffic_no holds whole TrafficBean parcels, each with a carrier and a number, so an order
     * can list several or none.
     */
    private List<TrafficBean> traffic_no;

    public String getOrder_id() {
        return order_id;
    }

    public int getOrder_status() {
        return order_status;
    }

    public long getCreate_time() {
        return create_time;
    }

    public long getComplete_time() {
        return complete_time;
    }

    public float getTotal_price() {
        return total_price;
    }

    public JsonObject getOrder_remark() {
        return order_remark;
    }

    public OrderDetail getOrder_detail() {
        return order_detail;
    }

    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    public List<TrafficBean> getTraffic_no() {
        return traffic_no;
    }

    /** The activity (shop) the order was placed in and its goods lines. */
    public static class OrderDetail {

        private ActivityInfo activityInfo;
        private List<SkuBean> skuList;

        public ActivityInfo getActivityInfo() {
            return activityInfo;
        }

        public List<SkuBean> getSkuList() {
            return skuList;
        }
    }

    /** One parcel: the carrier and its waybill number. */
    public static class TrafficBean {

        private String logisticCompanyName;
        private String logisticNo;

        public String getLogisticCompanyName() {
            return logisticCompanyName;
        }

        public String getLogisticNo() {
            return logisticNo;
        }
    }
}
