package com.pelnelix.ventures.discount.bean;

/**
 * Coupon goods of a keyword search: title, shop, final price and coupon, the rebate and feed
 * it earns, picture, Taobao (0) or Tmall, and its coupon or goods link.
 */
public class DiscountGoodsBean {

    private String title;
    private String shop_title;
    private String reward_money;
    private String reward_feed;
    private float zk_final_price;
    /**
     * Prices are floats, so amounts like 9.9 are not exact. Round them when showing.
     */
    private float coupon_amount;
    private String pict_url;
    /**
     * 0 is Taobao; any other value counts as Tmall.
     */
    private int user_type;
    private String coupon_share_url;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getShop_title() {
        return shop_title;
    }

    public String getReward_money() {
        return reward_money;
    }

    public String getReward_feed() {
        return reward_feed;
    }

    public float getZk_final_price() {
        return zk_final_price;
    }

    public float getCoupon_amount() {
        return coupon_amount;
    }

    public String getPict_url() {
        return pict_url;
    }

    public int getUser_type() {
        return user_type;
    }

    public String getCoupon_share_url() {
        return coupon_share_url;
    }

    public String getUrl() {
        return url;
    }
}
