package com.pelnelix.ventures.discount.bean;

/**
 * The store's rewards: the new-user gift, the feed for binding a mobile and completing sex and
 * age, and the address of the feeding game.
 */
public class DiscountRuleBean {

    /**
     * This is initialised so getNew_user is not null when the answer has no new_user key. Gson
     * runs the default constructor first.
     */
    private NewUserBean new_user = new NewUserBean();
    /**
     * The feed for each binding. Each is 0 when its key is missing.
     */
    private int bind_mobile;
    private int bind_sex;
    private int bind_age;
    private String h5_url;

    public NewUserBean getNew_user() {
        return new_user;
    }

    public int getBind_mobile() {
        return bind_mobile;
    }

    public int getBind_sex() {
        return bind_sex;
    }

    public int getBind_age() {
        return bind_age;
    }

    public String getH5_url() {
        return h5_url;
    }

    /**
     * The new-user gift: gold coins and feed.
     */
    public static class NewUserBean {

        private int gold_coin_num;
        private int feed_num;

        public int getGold_coin_num() {
            return gold_coin_num;
        }

        public int getFeed_num() {
            return feed_num;
        }
    }
}
