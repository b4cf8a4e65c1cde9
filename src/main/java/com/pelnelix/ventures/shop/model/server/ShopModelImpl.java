/*
 * Implements ShopModel as one shared instance that turns each shop operation into one asynchronous
 * HTTP call. The constructor builds one ShopApiManager from the shop base URL, an RxJava2 call
 * adapter, a Gson converter, three interceptors and caching turned off. Every request method then
 * takes the same three steps: create a ShopApiService from that manager, wrap the caller's
 * callback in an RxSubscriber built with the matching ShopUrlConfig constant, and pass the
 * service's request and the subscriber to shopApiManager.call. All request methods are void, so
 * results come back only through the callback. The manager is the only state the calls share.
 */
package com.pelnelix.ventures.shop.model.server;

import android.content.Context;

import com.pelnelix.ventures.api.RxSubscriber;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.api.interceptor.LogInterceptor;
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

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 商城模块网络api实现类
 */
public class ShopModelImpl implements ShopModel {



    /**
     * Declared volatile so that the unlocked first check in getInstance sees either null or a
     * fully constructed object, never a partly built one.
     */
    private static volatile ShopModelImpl instance = null;

    /**
     * Assigned once in the constructor and never replaced; every request method uses it both to
     * create the service and to run the call.
     */
    private ShopApiManager shopApiManager;

    private ShopModelImpl(Context context) {
        // The builder gets the application context rather than the caller's context, so this
        // long-lived singleton holds no reference to an Activity that is passed in.
        ShopApiManager.Builder shopBuilder = new ShopApiManager.Builder(context.getApplicationContext());
        // The three interceptors are added in a fixed sequence (version, log, encrypt), and
        // caching is switched off for this manager.
        shopApiManager = shopBuilder
                .baseUrl(ShopUrlConfig.SHOP_BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addInterceptor(new VersionInterceptor())
                .addInterceptor(new LogInterceptor())
                .addInterceptor(new EncryptInterceptor())
                .addCache(false)
                .build();
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from building two managers. Only the context
     * from the first call is used; later calls ignore their argument and return the existing
     * instance. A null context on that first call throws at getApplicationContext.
     */
    public static ShopModelImpl getInstance(Context context) {
        if (instance == null) {
            synchronized (ShopModelImpl.class) {
                if (instance == null) {
                    instance = new ShopModelImpl(context);
                }
            }
        }
        return instance;
    }


    /**
     * Reads six fields from tmUser and adds the cookie. A null tmUser throws NullPointerException
     * before any request is sent. The reply reaches the callback as an unparsed String.
     */
    @Override
    public void login(TMUser tmUser, String cookie, RxStringCallback callback) {
        // A service is created anew for each request here and in every other method. Only the
        // manager is kept between calls.
        ShopApiService apiService = shopApiManager.create(ShopApiService.class);
        RxSubscriber<String> shopSubscriber = new RxSubscriber<>(ShopUrlConfig.SHOP_USER_LOGIN, callback);
        shopApiManager.call(apiService.login(tmUser.getMember_id(), tmUser.getAppName()
                , tmUser.getMember_nickname(), tmUser.getHead_pic(), tmUser.getSex(), tmUser.getMobile(), cookie)
                , shopSubscriber);
    }

    /**
     * Needs only the cookie. The response is converted to ShopUserInfo before it reaches the
     * callback.
     */
    @Override
    public void getUserAccountInfo(String cookie, RxShopBaseCallback<ShopUserInfo> callback) {
        ShopApiService apiService = shopApiManager.create(ShopApiService.class);
        RxSubscriber<ShopUserInfo> shopSubscriber = new RxSubscriber<>(ShopUrlConfig.SHOP_USER_ACCOUNT_INFO, callback);
        shopApiManager.call(apiService.getUserInfo(cookie), shopSubscriber);
    }

    /**
     * Status, type, page size and page number go to the server unchanged. Nothing checks their
     * range, so a page of 0 or a negative size is sent as given.
     */
    @Override
    public void getUserOrderList(String cookie, int orderStatus, int orderType, int per, int page, RxShopBaseCallback<OrderList> callback) {
        ShopApiService apiService = shopApiManager.create(ShopApiService.class);
        RxSubscriber<OrderList> shopSubscriber = new RxSubscriber<>(ShopUrlConfig.SHOP_USER_ORDER_LIST, callback);
        shopApiManager.call(apiService.getOrderList(cookie, orderStatus, orderType, per, page)
                , shopSubscriber);
    }

    @Override
    public void getOrderInfo(String cookie, String orderId, RxShopBaseCallback<OrderBean> callback) {
        ShopApiService apiService = shopApiManager.create(ShopApiService.class);
        RxSubscriber<OrderBean> shopSubscriber = new RxSubscriber<>(ShopUrlConfig.SHOP_ORDER_INFO, callback);
        shopApiManager.call(apiService.getOrderInfo(cookie, orderId), shopSubscriber);
    }

    /**
     * The second request argument is always the literal 2, so callers cannot choose it.
     */
    @Override
    public void getUserOrderCount(String cookie, RxShopBaseCallback<UserOrderCount> callback) {
        ShopApiService apiService = shopApiManager.create(ShopApiService.class);
        RxSubscriber<UserOrderCount> shopSubscriber = new RxSubscriber<>(ShopUrlConfig.SHOP_GET_ORDER_COUNT, callback);
        shopApiManager.call(apiService.getUserOrderCount(cookie, 2), shopSubscriber);
    }

    @Override
    public void getAddressInfo(String cookie, String addressId, RxShopBaseCallback<AddressInfo> callback) {
        ShopApiService apiService = shopApiManager.create(ShopApiService.class);
        RxSubscriber<AddressInfo> shopSubscriber = new RxSubscriber<>(ShopUrlConfig.SHOP_GET_ADDRESS_INFO, callback);
        shopApiManager.call(apiService.getAddressInfo(cookie, addressId), shopSubscriber);
    }

    /**
     * Paging values are forwarded without checks, as in getUserOrderList.
     */
    @Override
    public void getAddressList(String cookie, int per, int page, RxShopBaseCallback<AddressInfoList> callback) {
        ShopApiService apiService = shopApiManager.create(ShopApiService.class);
        RxSubscriber<AddressInfoList> shopSubscriber = new RxSubscriber<>(ShopUrlConfig.SHOP_GET_ADDRESS_LIST, callback);
        shopApiManager.call(apiService.getAddressList(cookie, per, page), shopSubscriber);
    }

    /**
     * Sends address_id together with every editable field of addressInfo, so the object must carry
     * the id of the record being changed. A null addressInfo throws before any request is made.
     */
    @Override
    public void updateAddressInfo(String cookie, AddressInfo addressInfo, RxStringCallback callback) {
        ShopApiService apiService = shopApiManager.create(ShopApiService.class);
        RxSubscriber<String> shopSubscriber = new RxSubscriber<>(ShopUrlConfig.SHOP_UPDATE_ADDRESS, callback);
        shopApiManager.call(apiService.updateAddress(cookie, addressInfo.getReal_name(),
                addressInfo.getMobile(), addressInfo.getProvince(), addressInfo.getCity(), addressInfo.getDistrict(),
                addressInfo.getDetails(), addressInfo.getAddress_id(), addressInfo.getId_card(), addressInfo.getIs_default()), shopSubscriber);
    }

    /**
     * Sends only the id and the literal 1, yet passes the same SHOP_UPDATE_ADDRESS constant to
     * RxSubscriber as updateAddressInfo.
     */
    @Override
    public void updateDefaultAddressInfo(String cookie, String addressId, RxStringCallback callback) {
        ShopApiService apiService = shopApiManager.create(ShopApiService.class);
        RxSubscriber<String> shopSubscriber = new RxSubscriber<>(ShopUrlConfig.SHOP_UPDATE_ADDRESS, callback);
        shopApiManager.call(apiService.updateDefaultAddress(cookie, addressId, 1), shopSubscriber);
    }

    /**
     * Unlike updateAddressInfo, no address_id is sent. A fixed literal goes between the mobile
     * number and the province, an argument the update call does not send.
     */
    @Override
    public void addAddressInfo(String cookie, AddressInfo addressInfo, RxStringCallback callback) {
        ShopApiService apiService = shopApiManager.create(ShopApiService.class);
        RxSubscriber<String> shopSubscriber = new RxSubscriber<>(ShopUrlConfig.SHOP_ADD_ADDRESS, callback);
        shopApiManager.call(apiService.addAddress(cookie, addressInfo.getReal_name(),
                addressInfo.getMobile(), "中国", addressInfo.getProvince(), addressInfo.getCity(), addressInfo.getDistrict(),
                addressInfo.getDetails(), addressInfo.getId_card(), addressInfo.getIs_default()), shopSubscriber);
    }

    /**
     * The reply is passed to the callback as a raw String. Nothing here checks that the address
     * exists.
     */
    @Override
    public void deleteAddressInfo(String cookie, String addressId, RxStringCallback callback) {
        ShopApiService apiService = shopApiManager.create(ShopApiService.class);
        RxSubscriber<String> shopSubscriber = new RxSubscriber<>(ShopUrlConfig.SHOP_DELETE_ADDRESS, callback);
        shopApiManager.call(apiService.deleteAddress(cookie, addressId), shopSubscriber);
    }

    /**
     * No cookie is sent, so this call does not depend on a login. getBannerList, getActivityInfo,
     * getLevelInfo, getNoticeList, getSalePhone and getScreenInfo send no cookie either.
     */
    @Override
    public void getCategoryList(int categoryId, RxShopBaseCallback<CategoryList> callback) {
        ShopApiService apiService = shopApiManager.create(ShopApiService.class);
        RxSubscriber<CategoryList> shopSubscriber = new RxSubscriber<>(ShopUrlConfig.SHOP_GET_CATEGORY_LIST, callback);
        shopApiManager.call(apiService.getCategoryList(categoryId), shopSubscriber);
    }

    @Override
    public void getBannerList(RxShopBaseCallback<BannerList> callback) {
        ShopApiService apiService = shopApiManager.create(ShopApiService.class);
        RxSubscriber<BannerList> shopSubscriber = new RxSubscriber<>(ShopUrlConfig.SHOP_GET_BANNER_LIST, callback);
        shopApiManager.call(apiService.getBannerList(), shopSubscriber);
    }

    /**
     * The category id is a String here, while getCategoryList takes an int. Each is forwarded as
     * given.
     */
    @Override
    public void getActivityList(String cookie, String categoryId, int per, int page, RxShopBaseCallback<ActivityList> callback) {
        ShopApiService apiService = shopApiManager.create(ShopApiService.class);
        RxSubscriber<ActivityList> shopSubscriber = new RxSubscriber<>(ShopUrlConfig.SHOP_GET_ACTIVITY_LIST, callback);
        shopApiManager.call(apiService.getActivityList(cookie, categoryId, per, page)
                , shopSubscriber);
    }

    @Override
    public void getActivityInfo(String activityId, RxShopBaseCallback<ActivityInfo> callback) {
        ShopApiService apiService = shopApiManager.create(ShopApiService.class);
        RxSubscriber<ActivityInfo> shopSubscriber = new RxSubscriber<>(ShopUrlConfig.SHOP_GET_ACTIVITY_INFO, callback);
        shopApiManager.call(apiService.getActivityInfo(activityId), shopSubscriber);
    }

    @Override
    public void getGoodsList(String cookie, int per, int page, RxShopBaseCallback<GoodsList> callback) {
        ShopApiService apiService = shopApiManager.create(ShopApiService.class);
        RxSubscriber<GoodsList> shopSubscriber = new RxSubscriber<>(ShopUrlConfig.SHOP_GET_GOODS_LIST, callback);
        shopApiManager.call(apiService.getGoodsList(cookie, per, page)
                , shopSubscriber);

    }

    @Override
    public void getLevelInfo(RxShopBaseCallback<LevelList> callback) {
        ShopApiService apiService = shopApiManager.create(ShopApiService.class);
        RxSubscriber<LevelList> shopSubscriber = new RxSubscriber<>(ShopUrlConfig.SHOP_USER_LEVEL_INFO, callback);
        shopApiManager.call(apiService.getUserLevelInfo(), shopSubscriber);
    }

    /**
     * Adds the literal 2 and the source string "android" to the caller's goods, address and
     * remark. The response is parsed as an OrderList.
     */
    @Override
    public void createShopOrder(String cookie, String goodsUsers, String addressId, String remark, RxShopBaseCallback<OrderList> callback) {
        ShopApiService apiService = shopApiManager.create(ShopApiService.class);
        RxSubscriber<OrderList> shopSubscriber = new RxSubscriber<>(ShopUrlConfig.SHOP_CREATE_ORDER, callback);
        shopApiManager.call(apiService.createGoodsOrder(cookie, goodsUsers, 2, addressId, remark, "android")
                , shopSubscriber);
    }

    /**
     * Takes only the cookie and the order id. The result is an unparsed String.
     */
    @Override
    public void balanceConsume(String cookie, String orderId, RxStringCallback callback) {
        ShopApiService apiService = shopApiManager.create(ShopApiService.class);
        RxSubscriber<String> shopSubscriber = new RxSubscriber<>(ShopUrlConfig.SHOP_BALANCE_CONSUME, callback);
        shopApiManager.call(apiService.balanceConsume(cookie, orderId)
                , shopSubscriber);
    }

    /**
     * Sends the same useAll, payType and "android" arguments as alipaySignOrder and
     * vxpaySignOrder. Only this one of the three parses its reply, into a SignBean; the other two
     * return the raw String.
     */
    @Override
    public void balanceSignOrder(String cookie, String orderId, String useAll, String payType, RxShopBaseCallback<SignBean> callback) {
        ShopApiService apiService = shopApiManager.create(ShopApiService.class);
        RxSubscriber<SignBean> shopSubscriber = new RxSubscriber<>(ShopUrlConfig.SHOP_BALANCE_SIGN_ORDER, callback);
        shopApiManager.call(apiService.balanceSignOrder(cookie, orderId, useAll, payType, "android")
                , shopSubscriber);
    }

    @Override
    public void getNoticeList(int per, int page, RxShopBaseCallback<NoticeList> callback) {
        ShopApiService apiService = shopApiManager.create(ShopApiService.class);
        RxSubscriber<NoticeList> shopSubscriber = new RxSubscriber<>(ShopUrlConfig.SHOP_GET_NOTICE_LIST, callback);
        shopApiManager.call(apiService.getNoticeList(per, page), shopSubscriber);
    }

    @Override
    public void getOrderMessageList(String cookie, int per, int page, RxShopBaseCallback<OrderMessageList> callback) {
        ShopApiService apiService = shopApiManager.create(ShopApiService.class);
        RxSubscriber<OrderMessageList> shopSubscriber = new RxSubscriber<>(ShopUrlConfig.SHOP_GET_ORDER_MESSAGE_LIST, callback);
        shopApiManager.call(apiService.getOrderMessageList(cookie, per, page)
                , shopSubscriber);
    }

    /**
     * The integral value is forwarded as an int alongside the paging values, with no checks.
     */
    @Override
    public void getTradeList(String cookie, int integral, int per, int page, RxShopBaseCallback<TradeList> callback) {
        ShopApiService apiService = shopApiManager.create(ShopApiService.class);
        RxSubscriber<TradeList> shopSubscriber = new RxSubscriber<>(ShopUrlConfig.SHOP_GET_TRADE_LIST, callback);
        shopApiManager.call(apiService.getTradeList(cookie, integral, per, page)
                , shopSubscriber);
    }

    /**
     * Passes the same SHOP_CREATE_ORDER constant to RxSubscriber as createShopOrder, but sends the
     * literal 3 in place of 2. The float integral goes out as given, and the reply is parsed as an
     * OrderRechargeList.
     */
    @Override
    public void createRechargeOrder(String cookie, String userId, float integral, RxShopBaseCallback<OrderRechargeList> callback) {
        ShopApiService apiService = shopApiManager.create(ShopApiService.class);
        RxSubscriber<OrderRechargeList> shopSubscriber = new RxSubscriber<>(ShopUrlConfig.SHOP_CREATE_ORDER, callback);
        shopApiManager.call(apiService.createChargeOrder(cookie, userId, 3, integral, "android")
                , shopSubscriber);
    }

    @Override
    public void alipaySignOrder(String cookie, String orderId, String useAll, String payType, RxStringCallback callback) {
        ShopApiService apiService = shopApiManager.create(ShopApiService.class);
        RxSubscriber<String> shopSubscriber = new RxSubscriber<>(ShopUrlConfig.SHOP_ALIPAY_SIGN_ORDER, callback);
        shopApiManager.call(apiService.alipaySignOrder(cookie, orderId, useAll, payType, "android")
                , shopSubscriber);
    }

    @Override
    public void vxpaySignOrder(String cookie, String orderId, String useAll, String payType, RxStringCallback callback) {
        ShopApiService apiService = shopApiManager.create(ShopApiService.class);
        RxSubscriber<String> shopSubscriber = new RxSubscriber<>(ShopUrlConfig.SHOP_WECHATPAY_SIGN_ORDER, callback);
        shopApiManager.call(apiService.vxpaySignOrder(cookie, orderId, useAll, payType, "android")
                , shopSubscriber);
    }

    /**
     * The three int arguments are forwarded in the order they are declared, so swapping parameters
     * here silently swaps the values sent.
     */
    @Override
    public void editOrderMessage(String cookie, int messageId, int order_information_notice
            , int group_buy_notice, RxStringCallback callback) {
        ShopApiService apiService = shopApiManager.create(ShopApiService.class);
        RxSubscriber<String> shopSubscriber = new RxSubscriber<>(ShopUrlConfig.SHOP_ORDER_MESSAGE_CHANGE, callback);
        shopApiManager.call(apiService.editOrderMessage(cookie, messageId, order_information_notice, group_buy_notice)
                , shopSubscriber);
    }

    /**
     * The remark content is forwarded unchanged, with no length or empty check.
     */
    @Override
    public void addOrderRemark(String cookie, String orderId, String content, RxStringCallback callback) {
        ShopApiService apiService = shopApiManager.create(ShopApiService.class);
        RxSubscriber<String> shopSubscriber = new RxSubscriber<>(ShopUrlConfig.SHOP_ADD_ORDER_REMARK, callback);
        shopApiManager.call(apiService.addOrderRemark(cookie, orderId, content)
                , shopSubscriber);
    }

    @Override
    public void getSalePhone(RxShopBaseCallback<SalePhone> callback) {
        ShopApiService apiService = shopApiManager.create(ShopApiService.class);
        RxSubscriber<SalePhone> shopSubscriber = new RxSubscriber<>(ShopUrlConfig.SHOP_GET_SALE_PHONE, callback);
        shopApiManager.call(apiService.getSalePhone()
                , shopSubscriber);
    }

    /**
     * From here to the end, most methods authenticate with a token argument instead of a cookie.
     */
    @Override
    public void getTrafficInfo(String skuid, String isFreeParams, String token, RxShopBaseCallback<TrafficResult> callback) {
        ShopApiService apiService = shopApiManager.create(ShopApiService.class);
        RxSubscriber<TrafficResult> shopSubscriber = new RxSubscriber<>(ShopUrlConfig.SHOP_GET_TRAFFIC_INFO, callback);
        shopApiManager.call(apiService.getTrafficInfo(skuid,isFreeParams,token)
                , shopSubscriber);
    }

    /**
     * Only the order id and token are sent. The outcome reaches the callback as a raw String.
     */
    @Override
    public void cancelOrder(String orderId, String token, RxStringCallback callback) {
        ShopApiService apiService = shopApiManager.create(ShopApiService.class);
        RxSubscriber<String> shopSubscriber = new RxSubscriber<>(ShopUrlConfig.SHOP_CANCEL_ORDER, callback);
        shopApiManager.call(apiService.cancelOrder(orderId,token)
                , shopSubscriber);
    }

    @Override
    public void searchGoods(String searchtext,RxShopBaseCallback<SearchGoodsList> callback) {
        ShopApiService apiService = shopApiManager.create(ShopApiService.class);
        RxSubscriber<SearchGoodsList> shopSubscriber = new RxSubscriber<>(ShopUrlConfig.SHOP_SEARCH_GOODS, callback);
        // A fixed comma-separated list of ten names is passed ahead of the caller's search text.
        // Changing what is requested means editing this literal.
        shopApiManager.call(apiService.searchGoods("goodId,deliveryType,shortName,description,activity_type,status,fullName,listPrice,activity_id,deliveryDesc",searchtext)
                , shopSubscriber);
    }

    /**
     * Page size and page number arrive as Strings here, unlike the int paging parameters of the
     * other list methods.
     */
    @Override
    public void searchOrder(String token, String per, String page, RxShopBaseCallback<SearchOrderList> callback) {
        ShopApiService apiService = shopApiManager.create(ShopApiService.class);
        RxSubscriber<SearchOrderList> shopSubscriber = new RxSubscriber<>(ShopUrlConfig.SHOP_SEARCH_ORDER, callback);
        shopApiManager.call(apiService.searchOrder(token,per,page)
                , shopSubscriber);
    }

    @Override
    public void lockStockSku(String skuid, String token, RxStringCallback callback) {
        ShopApiService apiService = shopApiManager.create(ShopApiService.class);
        RxSubscriber<String> shopSubscriber = new RxSubscriber<>(ShopUrlConfig.SHOP_LOCK_STOCK_SKU, callback);
        shopApiManager.call(apiService.lockStockSku(skuid,token)
                , shopSubscriber);
    }

    /**
     * Adds an order id to the lockStockSku arguments and passes the same SHOP_LOCK_STOCK_SKU
     * constant to RxSubscriber.
     */
    @Override
    public void lockStockSkuChange(String skuid, String orderId, String token, RxStringCallback callback) {
        ShopApiService apiService = shopApiManager.create(ShopApiService.class);
        RxSubscriber<String> shopSubscriber = new RxSubscriber<>(ShopUrlConfig.SHOP_LOCK_STOCK_SKU, callback);
        shopApiManager.call(apiService.lockStockSkuChange(skuid,orderId,token)
                , shopSubscriber);
    }

    /**
     * Has its own constant, SHOP_FREE_STOCK_SKU, while both lock methods share one.
     */
    @Override
    public void freeStockSku(String skuid, String token, RxStringCallback callback) {
        ShopApiService apiService = shopApiManager.create(ShopApiService.class);
        RxSubscriber<String> shopSubscriber = new RxSubscriber<>(ShopUrlConfig.SHOP_FREE_STOCK_SKU, callback);
        shopApiManager.call(apiService.freeStockSku(skuid,token)
                , shopSubscriber);
    }

    /**
     * Takes only the token. The reply is parsed into SaleInfo.
     */
    @Override
    public void getUserSaleInfo(String token, RxShopBaseCallback<SaleInfo> callback) {
        ShopApiService apiService = shopApiManager.create(ShopApiService.class);
        RxSubscriber<SaleInfo> shopSubscriber = new RxSubscriber<>(ShopUrlConfig.SHOP_GET_USER_SALE_INFO, callback);
        shopApiManager.call(apiService.getUserSaleInfo(token)
                , shopSubscriber);
    }

    /**
     * Takes no cookie or token. The reply is parsed into a ShopBean.
     */
    @Override
    public void getScreenInfo(RxShopBaseCallback<ShopBean> callback) {
        ShopApiService apiService = shopApiManager.create(ShopApiService.class);
        RxSubscriber<ShopBean> shopSubscriber = new RxSubscriber<>(ShopUrlConfig.SHOP_GET_SCREEN_INFO, callback);
        shopApiManager.call(apiService.getScreenInfo(), shopSubscriber);
    }
}
