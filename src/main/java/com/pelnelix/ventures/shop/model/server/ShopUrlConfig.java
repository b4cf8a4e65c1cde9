/*
 * Holds the shop service base URL and one path constant per remote operation, all as compile-time
 * strings. Every path points at the same script and picks the operation with a method query
 * parameter, so each path already contains a query string. ShopModelImpl passes one of these
 * constants to RxSubscriber with each callback. SHOP_UPDATE_ADDRESS, SHOP_CREATE_ORDER and
 * SHOP_LOCK_STOCK_SKU are each used by two different ShopModelImpl methods, so editing one of
 * these affects both. Renaming or removing a constant breaks the matching ShopModelImpl method at
 * compile time.
 */
package com.pelnelix.ventures.shop.model.server;

/**
 * 商城地址地址
 */
public class ShopUrlConfig {

    /**
     * Scheme, host and port with no path; each path constant below begins with a slash.
     * ShopModelImpl hands this value to the ShopApiManager builder once, when the singleton is
     * first created. Changing it therefore moves every shop request, but only for managers built
     * after the change.
     */
    public static final String SHOP_BASE_URL = "http://api.mall-backend.example:39888";

    /**
     * 用户登录
     */
    public static final String  SHOP_USER_LOGIN = "/v1/api/index.lua?method=user.anotherLogin";

    /**
     * 获取用户信息
     */
    public static final  String SHOP_USER_ACCOUNT_INFO = "/v1/api/index.lua?method=user.getUserAccountInfo";

    /**
     * 获取用户订单列表
     */
    public static final String SHOP_USER_ORDER_LIST = "/v1/api/index.lua?method=order.getUserOrderList";

    /**
     * 获取用户订单信息
     */
    public static final String SHOP_ORDER_INFO = "/v1/api/index.lua?method=order.getOrderInfo";

    /**
     * 获取用户订单数
     */
    public static final String SHOP_GET_ORDER_COUNT = "/v1/api/index.lua?method=order.getUserOrderCount";

    /**
     * 获取用户收货地址
     */
    public static final String SHOP_GET_ADDRESS_INFO = "/v1/api/index.lua?method=address.getAddressInfo";

    /**
     * 获取用户收货地址列表
     */
    public static final String SHOP_GET_ADDRESS_LIST = "/v1/api/index.lua?method=address.getAddressList";


    /**
     * 用户编辑收货地址
     */
    public static final String SHOP_UPDATE_ADDRESS = "/v1/api/index.lua?method=address.updateAddress";

    /**
     * 用户新增收货地址
     */
    public static final String SHOP_ADD_ADDRESS = "/v1/api/index.lua?method=address.addAddress";

    /**
     * 用户删除收货地址
     */
    public static final String SHOP_DELETE_ADDRESS = "/v1/api/index.lua?method=address.deleteAddress";

    /**
     * 根据父节点获取全部子节点
     */
    public static final String SHOP_GET_CATEGORY_LIST = "/v1/api/index.lua?method=bbc.getCategoryList";

    /**
     * 获取轮播图列表
     */
    public static final String SHOP_GET_BANNER_LIST = "/v1/api/index.lua?method=banner.getBannerList";

    /**
     * 根据一级标签获取对应分类的商品
     */
    public static final String SHOP_GET_ACTIVITY_LIST = "/v1/api/index.lua?method=bbc.getActivityList";

    /**
     * 根据活动id获取活动信息
     */
    public static final String SHOP_GET_ACTIVITY_INFO = "/v1/api/index.lua?method=bbc.getActivityInfo";

    /**
     * 获取商品列表
     */
    public static final String SHOP_GET_GOODS_LIST = "/v1/api/index.lua?method=bbc.getGoodsList";

    /**
     * 获取用户等级信息
     */
    public static final String SHOP_USER_LEVEL_INFO = "/v1/api/index.lua?method=user.getLevelList";

    /**
     * 创建支付订单
     */
    public static final String SHOP_CREATE_ORDER = "/v1/api/index.lua?method=order.createOrder";

    /**
     * 购买支付抵扣
     */
    public static final String SHOP_BALANCE_CONSUME = "/v1/api/index.lua?method=balance.balanceConsume";

    /**
     * 使用余额支付
     */
    public static final String SHOP_BALANCE_SIGN_ORDER = "/v1/api/index.lua?method=balance.signOrder";

    /**
     * 获取系统公告
     */
    public static final String SHOP_GET_NOTICE_LIST = "/v1/api/index.lua?method=message.getNoticeList";

    /**
     * 获取消息通知列表
     */
    public static final String SHOP_GET_ORDER_MESSAGE_LIST = "/v1/api/index.lua?method=message.getOrderMessageList";

    /**
     * 获取交易记录
     */
    public static final String SHOP_GET_TRADE_LIST = "/v1/api/index.lua?method=trade.getTradeList";

    /**
     * 支付宝订单签名
     */
    public static final String SHOP_ALIPAY_SIGN_ORDER = "/v1/api/index.lua?method=alipay.signOrder";

    /**
     * 微信支付订单签名
     */
    public static final String SHOP_WECHATPAY_SIGN_ORDER = "/v1/api/index.lua?method=wxpay.signOrder";

    /**
     * 消息改变
     */
    public static final String SHOP_ORDER_MESSAGE_CHANGE = "/v1/api/index.lua?method=message.getOrderMessageAddEdit";

    /**
     * 添加订单备注
     */
    public static final String SHOP_ADD_ORDER_REMARK = "/v1/api/index.lua?method=order.addOrderRemark";

    /**
     * 获取客服的电话
     */
    public static final String SHOP_GET_SALE_PHONE = "/v1/api/index.lua?method=sale.getSaleTelephone";

    /**
     * 获取流量信息
     */
    public static final String SHOP_GET_TRAFFIC_INFO = "/v1/api/index.lua?method=traffic.getTrafficInfo";

    /**
     * 取消订单
     */
    public static final String SHOP_CANCEL_ORDER = "/v1/api/index.lua?method=order.cancelOrder";

    /**
     * 商品搜索
     */

    public static final String SHOP_SEARCH_GOODS = "/v1/api/index.lua?method=search.searchGoods";

    /**
     * 订单搜索
     */
    public static final String SHOP_SEARCH_ORDER = "/v1/api/index.lua?method=search.searchOrder";

    /**
     * 锁定库存
     */
    public static final String SHOP_LOCK_STOCK_SKU = "/v1/api/index.lua?method=bbc.lockStockSku";

    /**
     * 取消锁定库存
     */
    public static final String SHOP_FREE_STOCK_SKU = "/v1/api/index.lua?method=bbc.freeStockSku";

    /**
     * 获取用户销售信息
     */
    public static final String SHOP_GET_USER_SALE_INFO = "/v1/api/index.lua?method=sale.getUserSaleInfo";

    /**
     * 获取屏幕信息
     */
    public static final String SHOP_GET_SCREEN_INFO = "/v1/api/index.lua?method=message.getScreenInfo";

}
