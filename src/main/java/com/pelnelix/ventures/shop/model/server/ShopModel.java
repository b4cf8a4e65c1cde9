/*
 * Declares the shop's data operations in callback form, where each method takes its request values
 * plus a callback instead of returning a result. Parsed results go to an RxShopBaseCallback typed
 * with the bean the operation yields. Operations whose reply is used as text take an
 * RxStringCallback. Most methods share a name and values with a ShopApiService call, but several
 * take fewer values or bundle them in beans such as TMUser or AddressInfo.
 */
package com.pelnelix.ventures.shop.model.server;

import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.shop.bean.ActivityInfo;
import com.pelnelix.ventures.shop.bean.ActivityList;
import com.pelnelix.ventures.shop.bean.AddressInfo;
import com.pelnelix.ventures.shop.bean.AddressInfoList;
import com.pelnelix.ventures.shop.bean.BannerList;
import com.pelnelix.ventures.shop.bean.CategoryList;
import com.pelnelix.ventures.shop.bean.GoodsList;
import com.pelnelix.ventures.shop.bean.LevelList;
import com.pelnelix.ventures.shop.bean.NoticeList;
import com.pelnelix.ventures.shop.bean.OrderBean;
import com.pelnelix.ventures.shop.bean.OrderList;
import com.pelnelix.ventures.shop.bean.OrderMessageList;
import com.pelnelix.ventures.shop.bean.OrderRechargeList;
import com.pelnelix.ventures.shop.bean.SaleInfo;
import com.pelnelix.ventures.shop.bean.SalePhone;
import com.pelnelix.ventures.shop.bean.SearchGoodsList;
import com.pelnelix.ventures.shop.bean.SearchOrderList;
import com.pelnelix.ventures.shop.bean.ShopBean;
import com.pelnelix.ventures.shop.bean.ShopUserInfo;
import com.pelnelix.ventures.shop.bean.SignBean;
import com.pelnelix.ventures.shop.bean.TradeList;
import com.pelnelix.ventures.shop.bean.TrafficResult;
import com.pelnelix.ventures.shop.bean.UserOrderCount;
import com.pelnelix.ventures.shop.callback.RxShopBaseCallback;

public interface ShopModel {

    void getUserAccountInfo(String token, RxShopBaseCallback<ShopUserInfo> callback);

    /**
     * Takes the user as one TMUser plus a from string, where ShopApiService.login takes seven
     * separate form fields.
     */
    void login(TMUser user, String from, RxStringCallback callback);

    void getBannerList(RxShopBaseCallback<BannerList> callback);

    void getCategoryList(int offset, RxShopBaseCallback<CategoryList> callback);

    void getActivityInfo(String activity_id, RxShopBaseCallback<ActivityInfo> callback);

    void getActivityList(String activity_type, String category_id, int offset, int size,
                         RxShopBaseCallback<ActivityList> callback);

    void getGoodsList(String activity_id, int offset, int size,
                         RxShopBaseCallback<GoodsList> callback);

    void lockStockSku(String token, String buy_sku, RxStringCallback callback);

    void lockStockSkuChange(String token, String buy_sku, String lock_uid, RxStringCallback callback);

    void freeStockSku(String token, String lock_uids, RxStringCallback callback);

    void getAddressList(String token, int offset, int size, RxShopBaseCallback<AddressInfoList> callback);

    void getAddressInfo(String token, String address_id, RxShopBaseCallback<AddressInfo> callback);

    /**
     * Takes the address as one AddressInfo bean rather than the separate fields
     * ShopApiService.updateAddress posts.
     */
    void updateAddressInfo(String token, AddressInfo addressInfo, RxStringCallback callback);

    /**
     * Takes no is_default value, though ShopApiService.updateDefaultAddress sends an is_default
     * int.
     */
    void updateDefaultAddressInfo(String token, String address_id, RxStringCallback callback);

    void addAddressInfo(String token, AddressInfo addressInfo, RxStringCallback callback);

    void deleteAddressInfo(String token, String addressId, RxStringCallback callback);

    void getUserOrderList(String token, int order_status, int offset, int size,
                          int order_type, RxShopBaseCallback<OrderList> callback);

    /**
     * Takes neither an order type nor a from value, both of which ShopApiService.createGoodsOrder
     * sends.
     */
    void createShopOrder(String token, String orderFrom, String skus, String address_id,
                         RxShopBaseCallback<OrderList> callback);

    void createRechargeOrder(String token, String orderFrom, float total_price,
                             RxShopBaseCallback<OrderRechargeList> callback);

    /**
     * Takes order_from before order_id, the reverse of the service's sign calls, which send
     * order_ids before order_from. The same order holds for the two sign methods below.
     */
    void vxpaySignOrder(String token, String order_from, String order_id,
                        String order_title, RxStringCallback callback);

    void alipaySignOrder(String token, String order_from, String order_id,
                        String order_title, RxStringCallback callback);

    /**
     * Unlike vxpaySignOrder and alipaySignOrder, which deliver text, this delivers a parsed
     * SignBean.
     */
    void balanceSignOrder(String token, String order_from, String order_id,
                        String order_title, RxShopBaseCallback<SignBean> callback);

    void cancelOrder(String token, String order_id, RxStringCallback callback);

    void addOrderRemark(String token, String order_id, String order_remark, RxStringCallback callback);

    void getOrderInfo(String token, String order_id, RxShopBaseCallback<OrderBean> callback);

    void getTradeList(String token, int offset, int size,
                      int trade_type, RxShopBaseCallback<TradeList> callback);

    void getNoticeList(int offset, int size, RxShopBaseCallback<NoticeList> callback);

    /**
     * Takes no order type, though ShopApiService.getUserOrderCount sends an order_type int.
     */
    void getUserOrderCount(String token, RxShopBaseCallback<UserOrderCount> callback);

    void getTrafficInfo(String token, String traffic_name, String traffic_no,
                        RxShopBaseCallback<TrafficResult> callback);

    void getUserSaleInfo(String token, RxShopBaseCallback<SaleInfo> callback);

    void getSalePhone(RxShopBaseCallback<SalePhone> callback);

    void getScreenInfo(RxShopBaseCallback<ShopBean> callback);

    void getLevelInfo(RxShopBaseCallback<LevelList> callback);

    void balanceConsume(String token, String order_no, RxStringCallback callback);

    /**
     * Takes one search value, whereas ShopApiService.searchGoods posts both keyitems and keywords.
     */
    void searchGoods(String key_item, RxShopBaseCallback<SearchGoodsList> callback);

    void searchOrder(String token, String key_item, String key_words,
                     RxShopBaseCallback<SearchOrderList> callback);

    void getOrderMessageList(String token, int offset, int size,
                            RxShopBaseCallback<OrderMessageList> callback);

    /**
     * Passes id, is_read and status as ints, in the same order ShopApiService.editOrderMessage
     * posts them, and delivers the reply as text.
     */
    void editOrderMessage(String token, int id, int is_read, int status,
                            RxStringCallback callback) ;

}
