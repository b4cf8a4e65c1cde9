/*
 * String keys for the shop's local preference store: SPF_SHOP_NAME names the one file, and the
 * other constants name entries inside it that are read and written through TMSharedP.
 */
package com.pelnelix.ventures.shop.model.sp;

public class ShopSpConstant {
    // SharedP文件名称
    public static final String SPF_SHOP_NAME = "tm_shop_sp";

    // 购物车数据
    public static final String SPF_SHOP_CART = "tm_shop_cart";

    // 首页栏目顺序
    public static final String SPF_SHOP_CATEGORY = "tm_shop_category";

    // 消息id是否已读,使用JSON存储
    public static final String SPF_SHOP_MESSAGE_READ = "tm_shop_message_read";

    //商城令牌
    public static final String SPF_SHOP_TOKEN = "tm_shop_token";

    //商品是否收藏
    public static final String SPF_SHOP_FORWORD = "tm_shop_forward";
}
