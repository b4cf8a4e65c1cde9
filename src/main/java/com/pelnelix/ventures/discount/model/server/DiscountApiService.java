package com.pelnelix.ventures.discount.model.server;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 联盟 API
 */

public interface DiscountApiService {

    /**
     * 返回系统会员
     *
     * @param member_id
     * @param member_from
     * @param user_name
     * @param user_pic
     * @param sex
     * @param mobile
     * @param domain
     * @return
     */
    @FormUrlEncoded
    @POST(DiscountUrlConfig.DISCOUNT_USER_LOGIN)
    Observable<ResponseBody> login(@Field("member_id") int member_id,
                                   @Field("member_from") String member_from,
                                   @Field("user_name") String user_name,
                                   @Field("user_pic") String user_pic,
                                   @Field("sex") String sex,
                                   @Field("mobile") String mobile,
                                   @Field("domain") String domain);

    /**
     * 返回用户信息及金币
     *
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST(DiscountUrlConfig.DISCOUNT_GET_ACCOUNT_INFO)
    Observable<ResponseBody> getAccountInfo(@Field("token") String token);


    /**
     * 获取所有类别列表
     *
     * @return
     */
    @POST(DiscountUrlConfig.DISCOUNT_GET_CATEGORY_LIST)
    Observable<ResponseBody> getCategoryList();

    /**
     * 获取商品列表
     *
     * @param page_no
     * @param page_size
     * @param platform
     * @param keywords
     * @param hasCoupon
     * @param sort
     * @return
     */
    @FormUrlEncoded
    @POST(DiscountUrlConfig.DISCOUNT_GET_GOODS_LIST)
    Observable<ResponseBody> getGoodsList(@Field("page_no") int page_no,
                                          @Field("page_size") int page_size,
                                          @Field("platform") int platform,
                                          @Field("keywords") String keywords,
                                          @Field("hasCoupon") int hasCoupon,
                                          @Field("sort") String sort);

    /**
     * 获取收藏商品列表
     *
     * @param page_no
     * @param page_size
     * @param platform
     * @param favoritesId
     * @return
     */
    @FormUrlEncoded
    @POST(DiscountUrlConfig.DISCOUNT_GET_FAVORITES_GOODS)
    Observable<ResponseBody> getFavoritesGoods(@Field("page_no") int page_no,
                                               @Field("page_size") int page_size,
                                               @Field("platform") int platform,
                                               @Field("favorites_id") String favoritesId);


    /**
     * 获取banner图
     *
     * @return
     */
    @POST(DiscountUrlConfig.DISCOUNT_GET_BANNER)
    Observable<ResponseBody> getBanner();

    /**
     * 获取系统通知
     *
     * @param offset
     * @param size
     * @return
     */
    @FormUrlEncoded
    @POST(DiscountUrlConfig.DISCOUNT_GET_SYSTEM_MESSAGE)
    Observable<ResponseBody> getMessageList(@Field("offset") int offset,
                                            @Field("size") int size);

    /**
     * 获取规则说明的文本列表
     *
     * @return
     */
    @POST(DiscountUrlConfig.DISCOUNT_GET_RULE_EXPLAIN)
    Observable<ResponseBody> getRuleExplain();

    /**
     * 获取提现规则说明、新用户礼包描述等规则
     *
     * @return
     */
    @POST(DiscountUrlConfig.DISCOUNT_GET_RULE)
    Observable<ResponseBody> getRule();

    /**
     * 领取每日奖励
     *
     * @param token
     * @param everyday_reward
     * @return
     */
    @FormUrlEncoded
    @POST(DiscountUrlConfig.DISCOUNT_RECEIVE_DAY_REWARD)
    Observable<ResponseBody> receiveDayReward(@Field("token") String token,
                                              @Field("everyday_reward") int everyday_reward);

    /**
     * 领取新用户礼包
     *
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST(DiscountUrlConfig.DISCOUNT_NEW_USER_GIFT)
    Observable<ResponseBody> receiveNewUserGift(@Field("token") String token);

    /**
     * 更新个人信息
     *
     * @param token
     * @param mobile
     * @param sex
     * @param birthday
     * @return
     */
    @FormUrlEncoded
    @POST(DiscountUrlConfig.DISCOUNT_UPDATE_USER_INFO)
    Observable<ResponseBody> updateUserInfo(@Field("token") String token,
                                            @Field("mobile") String mobile,
                                            @Field("sex") String sex,
                                            @Field("birthday") String birthday);

    /**
     * 绑定淘宝订单编号
     *
     * @param token
     * @param taobao_order
     * @return
     */
    @FormUrlEncoded
    @POST(DiscountUrlConfig.DISCOUNT_BIND_TAOBAO_ORDER)
    Observable<ResponseBody> bindTaobaoOrder(@Field("token") String token,
                                             @Field("taobao_order") String taobao_order);

    /**
     * 绑定支付宝账号
     *
     * @param token
     * @param alipay_account
     * @param alipay_real_name
     * @return
     */
    @FormUrlEncoded
    @POST(DiscountUrlConfig.DISCOUNT_BIND_ALIPAY_ACCOUNT)
    Observable<ResponseBody> bindAlipayAccount(@Field("token") String token,
                                               @Field("alipay_account") String alipay_account,
                                               @Field("alipay_real_name") String alipay_real_name);

    /**
     * 申请提现
     *
     * @param token
     * @param money_num
     * @return
     */
    @FormUrlEncoded
    @POST(DiscountUrlConfig.DISCOUNT_CASH_WITHDRAW)
    Observable<ResponseBody> cashWithdrawal(@Field("token") String token,
                                            @Field("money_num") float money_num);

    /**
     * 获取提现记录列表
     *
     * @param token
     * @param offset
     * @param size
     * @return
     */
    @FormUrlEncoded
    @POST(DiscountUrlConfig.DISCOUNT_GET_WITHDRAWAL_RECORD)
    Observable<ResponseBody> getWithdrawalRecord(@Field("token") String token,
                                                 @Field("offset") int offset,
                                                 @Field("size") int size);


    /**
     * 将金币转换成金额
     *
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST(DiscountUrlConfig.DISCOUNT_COIN_TO_MONEY)
    Observable<ResponseBody> coinToMoney(@Field("token") String token);

    /**
     * 获取订单列表
     *
     * @param token
     * @param offset
     * @param size
     * @return
     */
    @FormUrlEncoded
    @POST(DiscountUrlConfig.DISCOUNT_GET_ORDER_LIST)
    Observable<ResponseBody> getOrderList(@Field("token") String token,
                                          @Field("offset") int offset,
                                          @Field("size") int size);

    /**
     * 获取课程图片链接
     *
     * @return
     */
    @POST(DiscountUrlConfig.DISCOUNT_COURSE_IMG_URL)
    Observable<ResponseBody> getCourseImgUrl();


}
