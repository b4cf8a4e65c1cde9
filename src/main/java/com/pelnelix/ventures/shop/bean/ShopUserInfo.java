/*
 * The mall account; user_money is text to parse before arithmetic, and level_info holds a whole
 * LevelInfo.
 */
package com.pelnelix.ventures.shop.bean;

/**
 * 商城账户：买手编号、余额（文本）和会员等级。
 */
public class ShopUserInfo {

    private String user_id;
    private String user_money;
    private LevelInfo level_info;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_money() {
        return user_money;
    }

    public LevelInfo getLevel_info() {
        return level_info;
    }
}
