/*
 * Holds one favourites-list goods entry as read from JSON, and each getter returns its field
 * unchanged. Prices are floats and links and rewards are strings. shop_title is kept as a raw
 * JsonElement so that either shape it may take can be read.
 */
package com.pelnelix.ventures.discount.bean;

import com.google.gson.JsonElement;

/**
 * Coupon goods of a favourites list; its shop is a name or, when the list has none, an object
 * (then the seller's nick names it).
 */
public class DiscountFavoritesGoodsBean {

    private String title;
    /**
     * Gson stores whatever this key holds: a string becomes a JsonPrimitive and an object a
     * JsonObject. Check isJsonPrimitive before getAsString, which throws on an object. The field
     * is null when the key is absent.
     */
    private JsonElement shop_title;
    private String nick;
    private String reward_money;
    private String reward_feed;
    private float zk_final_price;
    private float coupon_info_num;
    private String pict_url;
    private int user_type;
    /**
     * Each of the three links may be null on its own when its key is absent.
     */
    private String coupon_click_url;
    private String click_url;
    private String item_url;

    public String getTitle() {
        return title;
    }

    public JsonElement getShop_title() {
        return shop_title;
    }

    public String getNick() {
        return nick;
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

    public float getCoupon_info_num() {
        return coupon_info_num;
    }

    public String getPict_url() {
        return pict_url;
    }

    public int getUser_type() {
        return user_type;
    }

    public String getCoupon_click_url() {
        return coupon_click_url;
    }

    public String getClick_url() {
        return click_url;
    }

    public String getItem_url() {
        return item_url;
    }
}
