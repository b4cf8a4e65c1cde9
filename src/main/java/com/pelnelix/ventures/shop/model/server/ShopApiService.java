/*
 * Declares the shop server's remote calls as a Retrofit interface, one method per operation, all
 * posted to a single script path whose method query parameter picks the server action. Each call
 * returns an RxJava Observable of the raw ResponseBody, so decoding is left to whoever subscribes.
 * Methods with @Field parameters are marked @FormUrlEncoded, so their arguments travel as form
 * pairs; the four parameterless calls post without body fields. Most calls on the user's own data
 * send a token field first, while catalogue, banner, notice and screen lookups send none.
 */
package com.pelnelix.ventures.shop.model.server;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Every path starts with a slash, so Retrofit resolves it against the host of the base URL and
 * drops any path that base URL carries. With Retrofit's RxJava adapter nothing is sent until an
 * Observable is subscribed. Some methods share one server action and differ only in the fields
 * they send: lockStockSku and lockStockSkuChange (the latter adds lock_uid), updateAddress and
 * updateDefaultAddress (the latter sends only address_id and is_default), and createGoodsOrder and
 * createChargeOrder (buy_skus with address_id versus total_price). The three signOrder calls send
 * identical fields to different actions. Fields bind by parameter, so updateAddress takes id_card
 * ninth and is_default tenth.
 */
public interface ShopApiService {

    /**
     * 用户信息
     * @return
     */
    @POST("/v1/api/index.lua?method=user.getUserAccountInfo")
    @FormUrlEncoded
    Observable<ResponseBody> getUserInfo(@Field("token") String token);

    /**
     * 登录接口
     * @param member_id
     * @param member_from
     * @param user_name
     * @param user_pic
     * @param sex
     * @param mobile
     * @param domain
     * @return
     */
    @POST("/v1/api/index.lua?method=user.anotherLogin")
    @FormUrlEncoded
    Observable<ResponseBody> login(@Field("member_id") int member_id,
                                   @Field("member_from") String member_from,
                                   @Field("user_name") String user_name,
                                   @Field("user_pic") String user_pic,
                                   @Field("sex") String sex,
                                   @Field("mobile") String mobile,
                                   @Field("domain") String domain);

    /**
     * 轮播图
     * @return
     */
    @POST("/v1/api/index.lua?method=banner.getBannerList")
    Observable<ResponseBody> getBannerList();

    /**
     * 商品分类
     * @param offset
     * @return
     */
    @POST("/v1/api/index.lua?method=bbc.getCategoryList")
    @FormUrlEncoded
    Observable<ResponseBody> getCategoryList(@Field("offset") int offset);

    /**
     * 查看活动详情
     * @param activity_id
     * @return
     */
    @POST("/v1/api/index.lua?method=bbc.getActivityInfo")
    @FormUrlEncoded
    Observable<ResponseBody> getActivityInfo(@Field("activity_id") String activity_id);

    /**
     * 活动列表
     * @return
     */
    @POST("/v1/api/index.lua?method=bbc.getActivityList")
    @FormUrlEncoded
    Observable<ResponseBody> getActivityList(@Field("activity_type") String activity_type,
                                             @Field("category_id") String category_id,
                                             @Field("offset") int offset,
                                             @Field("size") int size);

    /**
     * Sends activity_id with offset and size to fetch goods for one activity, and carries no
     * token. Retrofit writes int fields as decimal text, so offset 20 and size 10 post
     * offset=20&size=10. Values elsewhere are converted the same way, so createChargeOrder's float
     * total_price of 9.9f goes out as total_price=9.9.
     */
    @POST("/v1/api/index.lua?method=bbc.getGoodsList")
    @FormUrlEncoded
    Observable<ResponseBody> getGoodsList(@Field("activity_id") String activity_id,
                                             @Field("offset") int offset,
                                             @Field("size") int size);

    /**
     * 锁定商品
     * @param token
     * @param buy_sku
     * @return
     */
    @POST("/v1/api/index.lua?method=bbc.lockStockSku")
    @FormUrlEncoded
    Observable<ResponseBody> lockStockSku(@Field("token") String token,
                                          @Field("buy_sku") String buy_sku);


    /**
     * 锁定商品
     * @param token
     * @param buy_sku
     * @param lock_uid
     * @return
     */
    @POST("/v1/api/index.lua?method=bbc.lockStockSku")
    @FormUrlEncoded
    Observable<ResponseBody> lockStockSkuChange(@Field("token") String token,
                                          @Field("buy_sku") String buy_sku,
                                          @Field("lock_uid") String lock_uid);

    /**
     * 解锁商品
     * @param token
     * @param lock_uids
     * @return
     */
    @POST("/v1/api/index.lua?method=bbc.freeStockSku")
    @FormUrlEncoded
    Observable<ResponseBody> freeStockSku(@Field("token") String token,
                                          @Field("lock_uids") String lock_uids);

    /**
     * 获取用户地址
     * @param token
     * @param offset
     * @param size
     * @return
     */
    @POST("/v1/api/index.lua?method=address.getAddressList")
    @FormUrlEncoded
    Observable<ResponseBody> getAddressList(@Field("token") String token,
                                            @Field("offset") int offset,
                                            @Field("size") int size);

    /**
     * 获取用户地址
     * @param token
     * @param address_id
     * @return
     */
    @POST("/v1/api/index.lua?method=address.getAddressInfo")
    @FormUrlEncoded
    Observable<ResponseBody> getAddressInfo(@Field("token") String token,
                                            @Field("address_id") String address_id);

    /**
     * 编辑用户地址
     * @param token
     * @param name
     * @param phone
     * @param province
     * @param city
     * @param district
     * @param details
     * @param id
     * @param is_default
     * @param idNumber
     * @return
     */
    @POST("/v1/api/index.lua?method=address.updateAddress")
    @FormUrlEncoded
    Observable<ResponseBody> updateAddress(@Field("token") String token,
                                           @Field("real_name") String name,
                                           @Field("mobile") String phone,
                                           @Field("province")String province,
                                           @Field("city")String city,
                                           @Field("district") String district,
                                           @Field("details")String details,
                                           @Field("address_id")String id,
                                           @Field("id_card") String idNumber,
                                           @Field("is_default")int is_default);

    /**
     * 编辑默认用户地址
     * @param token
     * @param address_id
     * @param is_default
     * @return
     */
    @POST("/v1/api/index.lua?method=address.updateAddress")
    @FormUrlEncoded
    Observable<ResponseBody> updateDefaultAddress(@Field("token") String token,
                                                  @Field("address_id") String address_id,
                                                  @Field("is_default") int is_default);

    /**
     * 删除地址
     * @param token
     * @param address_id
     * @return
     */
    @POST("/v1/api/index.lua?method=address.deleteAddress")
    @FormUrlEncoded
    Observable<ResponseBody> deleteAddress(@Field("token") String token,
                                           @Field("address_id") String address_id);

    /**
     * 添加地址
     * @param token
     * @param name
     * @param phone
     * @param country
     * @param province
     * @param city
     * @param district
     * @param details
     * @param idNumber
     * @param is_default
     * @return
     */
    @POST("/v1/api/index.lua?method=address.addAddress")
    @FormUrlEncoded
    Observable<ResponseBody> addAddress(@Field("token") String token,
                                        @Field("real_name") String name,
                                        @Field("mobile") String phone,
                                        @Field("country") String country,
                                        @Field("province") String province,
                                        @Field("city") String city,
                                        @Field("district") String district,
                                        @Field("details") String details,
                                        @Field("id_card") String idNumber,
                                        @Field("is_default") int is_default);

    /**
     * 订单列表
     * @param token
     * @param order_status
     * @param offset
     * @param size
     * @param order_type
     * @return
     */
    @POST("/v1/api/index.lua?method=order.getUserOrderList")
    @FormUrlEncoded
    Observable<ResponseBody> getOrderList(@Field("token") String token,
                                          @Field("order_status") int order_status,
                                          @Field("offset") int offset,
                                          @Field("size") int size,
                                          @Field("order_type") int order_type);
    /**
     * 创建商品订单
     * @param token
     * @param orderFrom
     * @param orderType
     * @param skus
     * @param address_id
     * @return
     */
    @POST("/v1/api/index.lua?method=order.createOrder")
    @FormUrlEncoded
    Observable<ResponseBody> createGoodsOrder(@Field("token") String token,
                                              @Field("order_from") String orderFrom,
                                              @Field("order_type") int orderType,
                                              @Field("buy_skus") String skus,
                                              @Field("address_id") String address_id,
                                              @Field("from") String from);

    /**
     * 创建充值订单
     * @param token
     * @param orderFrom
     * @param orderType
     * @param total_price
     * @return
     */
    @POST("/v1/api/index.lua?method=order.createOrder")
    @FormUrlEncoded
    Observable<ResponseBody> createChargeOrder(@Field("token") String token,
                                              @Field("order_from") String orderFrom,
                                              @Field("order_type") int orderType,
                                              @Field("total_price") float total_price,
                                              @Field("from") String from);

    /**
     * 微信支付签名
     * @param token
     * @param order_ids
     * @param order_from
     * @param order_title
     * @return
     */
    @POST("/v1/api/index.lua?method=wxpay.signOrder")
    @FormUrlEncoded
    Observable<ResponseBody> vxpaySignOrder(@Field("token") String token,
                                               @Field("order_ids") String order_ids,
                                               @Field("order_from") String order_from,
                                               @Field("order_title") String order_title,
                                               @Field("from") String from);

    /**
     * 支付宝支付签名
     * @param token
     * @param order_ids
     * @param order_from
     * @param order_title
     * @return
     */
    @POST("/v1/api/index.lua?method=alipay.signOrder")
    @FormUrlEncoded
    Observable<ResponseBody> alipaySignOrder(@Field("token") String token,
                                             @Field("order_ids") String order_ids,
                                             @Field("order_from") String order_from,
                                             @Field("order_title") String order_title,
                                             @Field("from") String from);

    /**
     * 余额支付签名
     * @param token
     * @param order_ids
     * @param order_from
     * @param order_title
     * @return
     */
    @POST("/v1/api/index.lua?method=balance.signOrder")
    @FormUrlEncoded
    Observable<ResponseBody> balanceSignOrder(@Field("token") String token,
                                             @Field("order_ids") String order_ids,
                                             @Field("order_from") String order_from,
                                             @Field("order_title") String order_title,
                                             @Field("from") String from);

    /**
     * 取消订单
     * @param token
     * @param order_id
     * @return
     */
    @POST("/v1/api/index.lua?method=order.cancelOrder")
    @FormUrlEncoded
    Observable<ResponseBody> cancelOrder(@Field("token") String token,
                                         @Field("order_id") String order_id);
    /**
     * 添加备注
     * @param token
     * @param order_id
     * @param order_remark
     * @return
     */
    @POST("/v1/api/index.lua?method=order.addOrderRemark")
    @FormUrlEncoded
    Observable<ResponseBody> addOrderRemark(@Field("token") String token,
                                            @Field("order_id") String order_id,
                                            @Field("order_remark") String order_remark);

    /**
     * 订单详情
     * @param token
     * @param order_id
     * @return
     */
    @POST("/v1/api/index.lua?method=order.getOrderInfo")
    @FormUrlEncoded
    Observable<ResponseBody> getOrderInfo(@Field("token") String token,
                                            @Field("order_id") String order_id);

    /**
     * 消费记录
     * @param token
     * @param offset
     * @param size
     * @param trade_type
     * @return
     */
    @POST("/v1/api/index.lua?method=trade.getTradeList")
    @FormUrlEncoded
    Observable<ResponseBody> getTradeList(@Field("token") String token,
                                          @Field("offset") int offset,
                                          @Field("size") int size,
                                          @Field("trade_type") int trade_type);
    /**
     * 公告列表
     * @param offset
     * @param size
     * @return
     */
    @POST("/v1/api/index.lua?method=message.getNoticeList")
    @FormUrlEncoded
    Observable<ResponseBody> getNoticeList(@Field("offset") int offset,
                                          @Field("size") int size);

    /**
     * 订单数量
     * @param token
     * @param order_type
     * @return
     */
    @POST("/v1/api/index.lua?method=order.getUserOrderCount")
    @FormUrlEncoded
    Observable<ResponseBody> getUserOrderCount(@Field("token") String token,
                                                @Field("order_type") int order_type);

    /**
     * 物流查询
     * @param token
     * @param traffic_name
     * @param traffic_no
     * @return
     */
    @POST("/v1/api/index.lua?method=traffic.getTrafficInfo")
    @FormUrlEncoded
    Observable<ResponseBody> getTrafficInfo(@Field("token") String token,
                                            @Field("traffic_name") String traffic_name,
                                            @Field("traffic_no") String traffic_no);

    /**
     * 销售信息
     * @param token
     * @return
     */
    @POST("/v1/api/index.lua?method=sale.getUserSaleInfo")
    @FormUrlEncoded
    Observable<ResponseBody> getUserSaleInfo(@Field("token") String token);

    /**
     * 余额支付
     * @param token
     * @param order_no
     * @return
     */
    @POST("/v1/api/index.lua?method=balance.balanceConsume")
    @FormUrlEncoded
    Observable<ResponseBody> balanceConsume(@Field("token") String token,
                                            @Field("order_no") String order_no);

    /**
     * 电话号码
     * @return
     */
    @POST("/v1/api/index.lua?method=sale.getSaleTelephone")
    Observable<ResponseBody> getSalePhone();

    /**
     * 获取页面信息配置
     * @return
     */
    @POST("/v1/api/index.lua?method=message.getScreenInfo")
    Observable<ResponseBody> getScreenInfo();
    /**
     * 获取会员信息
     * @return
     */
    @POST("/v1/api/index.lua?method=user.getLevelList")
    Observable<ResponseBody> getUserLevelInfo();


    /**
     * 商品搜索
     * @param key_item
     * @param key_words
     * @return
     */
    @POST("/v1/api/index.lua?method=search.searchGoods")
    @FormUrlEncoded
    Observable<ResponseBody> searchGoods(@Field("keyitems") String key_item,
                                          @Field("keywords") String key_words);

    /**
     * 订单搜索
     * @param token
     * @param key_item
     * @param key_words
     * @return
     */
    @POST("/v1/api/index.lua?method=search.searchOrder")
    @FormUrlEncoded
    Observable<ResponseBody> searchOrder(@Field("token") String token,
                                         @Field("keyitems") String key_item,
                                         @Field("keywords") String key_words);

    /**
     * Posts token, offset and size to the order-message list action, using the same offset and
     * size paging fields as the address, order, trade and notice list calls.
     */
    @POST("/v1/api/index.lua?method=message.getOrderMessageList")
    @FormUrlEncoded
    Observable<ResponseBody> getOrderMessageList(@Field("token") String token,
                                                 @Field("offset") int offset,
                                                 @Field("size") int size);
    /**
     * Posts token, id, is_read and status to the getOrderMessageAddEdit action, with each int
     * written in decimal, so id 7, is_read 1 and status 0 send id=7&is_read=1&status=0.
     */
    @POST("/v1/api/index.lua?method=message.getOrderMessageAddEdit")
    @FormUrlEncoded
    Observable<ResponseBody> editOrderMessage(@Field("token") String token,
                                              @Field("id") int id,
                                              @Field("is_read") int is_read,
                                              @Field("status") int status);

}
