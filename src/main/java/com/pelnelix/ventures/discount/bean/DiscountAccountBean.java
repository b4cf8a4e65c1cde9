/*
 * Holds the coupon-store account answer. When Gson reads it, as the coupon-store callbacks do, it
 * fills each field from the JSON key of the same name. Each getter returns its field unchanged,
 * and an absent key leaves 0 or null.
 */
package com.pelnelix.ventures.discount.bean;

/**
 * The member's coupon-store account: gold coins, cash (withdrawable, coming, withdrawn), the
 * rewards still to claim, the bound Alipay account and the bound Taobao order.
 */
public class DiscountAccountBean {

    private int gold_coin_num;
    /**
     * The money amounts are floats, so values such as 0.1 are held only approximately; format them
     * before display.
     */
    private float user_money;
    private float will_money;
    private float cash_withdrawal_money;
    private int is_new_user;
    private int everyday_reward;
    /**
     * The Alipay and Taobao fields stay null, not empty, when the answer omits them.
     */
    private String alipay_account;
    private String alipay_real_name;
    private String taobao_order;
    private String taobao_order_all;

    public int getGold_coin_num() {
        return gold_coin_num;
    }

    public float getUser_money() {
        return user_money;
    }

    public float getWill_money() {
        return will_money;
    }

    public float getCash_withdrawal_money() {
        return cash_withdrawal_money;
    }

    public int getIs_new_user() {
        return is_new_user;
    }

    public int getEveryday_reward() {
        return everyday_reward;
    }

    public String getAlipay_account() {
        return alipay_account;
    }

    public String getAlipay_real_name() {
        return alipay_real_name;
    }

    public String getTaobao_order() {
        return taobao_order;
    }

    public String getTaobao_order_all() {
        return taobao_order_all;
    }
}
