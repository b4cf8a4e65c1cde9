/*
 * Holds the server root and a path for every endpoint of the discount service, as compile-time
 * constants so they can appear inside the @POST annotations of DiscountApiService. Each path is
 * relative and names its operation in the method query parameter of the same index.lua script.
 * Every operation uses the coupon prefix except login, which uses user.anotherLogin.
 * DiscountModelImpl passes the same constant to RxSubscriber, so each request and its subscriber
 * are given the same path.
 */
package com.pelnelix.ventures.discount.model.server;

/**
 * 联盟模块接口
 */

public class DiscountUrlConfig {

    /**
     * Passed to the builder's baseUrl, and the slash-led paths below are resolved against it.
     * Because those paths already carry a query string, VersionInterceptor's parameters are
     * appended after method rather than starting a new query.
     */
    public static final String DISCOUNT_BASE_URL = "http://api.discount.example:39888";

    /**
     * 返回联盟用户信息
     */
    public static final String DISCOUNT_USER_LOGIN = "/v1/api/index.lua?method=user.anotherLogin";

    /**
     * 获取用户信息
     */
    public static final String DISCOUNT_GET_ACCOUNT_INFO = "/v1/api/index.lua?method=coupon.getAccountInfo";

    /**
     * 获取商品分类列表
     */
    public static final String DISCOUNT_GET_CATEGORY_LIST = "/v1/api/index.lua?method=coupon.getAllCategoryList";

    /**
     * 获取商品列表
     */
    public static final String DISCOUNT_GET_GOODS_LIST = "/v1/api/index.lua?method=coupon.getGoodsList";

    /**
     * 获取收藏商品列表
     */
    public static final String DISCOUNT_GET_FAVORITES_GOODS = "/v1/api/index.lua?method=coupon.getFavoritesGood";

    /**
     * 获取系统通知消息
     */
    public static final String DISCOUNT_GET_SYSTEM_MESSAGE = "/v1/api/index.lua?method=coupon.getPushMessagelist";

    /**
     * 获取规则列表(进行阅读)
     */
    public static final String DISCOUNT_GET_RULE_EXPLAIN = "/v1/api/index.lua?method=coupon.getRuleExplain";

    /**
     * 获取规则
     */
    public static final String DISCOUNT_GET_RULE = "/v1/api/index.lua?method=coupon.getRule";

    /**
     * 领取新用户礼包
     */
    public static final String DISCOUNT_NEW_USER_GIFT = "/v1/api/index.lua?method=coupon.receiveNewUserGift";

    /**
     * 领取每日奖励
     */
    public static final String DISCOUNT_RECEIVE_DAY_REWARD = "/v1/api/index.lua?method=coupon.receiveEverydayReward";

    /**
     * 修改个人资料
     */
    public static final String DISCOUNT_UPDATE_USER_INFO = "/v1/api/index.lua?method=coupon.updateUserInfo";

    /**
     * 绑定淘宝订单
     */
    public static final String DISCOUNT_BIND_TAOBAO_ORDER = "/v1/api/index.lua?method=coupon.bindTaobaoOrder";

    /**
     * 绑定支付宝账号
     */
    public static final String DISCOUNT_BIND_ALIPAY_ACCOUNT = "/v1/api/index.lua?method=coupon.bindAlipayAccount";

    /**
     * 金币兑换现金
     */
    public static final String DISCOUNT_COIN_TO_MONEY = "/v1/api/index.lua?method=coupon.coinTomoney";

    /**
     * 申请提现
     */
    public static final String DISCOUNT_CASH_WITHDRAW = "/v1/api/index.lua?method=coupon.cashWithdrawal";

    /**
     * 获取幻灯片图片list
     */
    public static final String DISCOUNT_GET_BANNER = "/v1/api/index.lua?method=coupon.getBanner";

    /**
     * 获取提现记录列表
     */
    public static final String DISCOUNT_GET_WITHDRAWAL_RECORD = "/v1/api/index.lua?method=coupon.getWithdrawalRecord";

    /**
     * 获取订单列表
     */
    public static final String DISCOUNT_GET_ORDER_LIST = "/v1/api/index.lua?method=coupon.getOrderList";

    /**
     * 获取课程分享图
     */
    public static final String DISCOUNT_COURSE_IMG_URL = "/v1/api/index.lua?method=coupon.getCourseImgUrl";


}
