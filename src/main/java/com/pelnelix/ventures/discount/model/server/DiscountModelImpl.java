/*
 * Implements DiscountModel as a process-wide singleton that sets up one HTTP client on first use
 * and then turns every model call into a Retrofit request. Each public method follows the same two
 * steps: it asks DiscountApiService for an Observable of the raw response body, then hands that to
 * DiscountApiManager.call together with an RxSubscriber built from the matching endpoint path and
 * the caller's callback. Both fields are set once in the constructor and shared by all calls, so
 * getInstance must run before any request is made.
 */
package com.pelnelix.ventures.discount.model.server;

import android.content.Context;

import com.pelnelix.ventures.api.RxSubscriber;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.api.interceptor.LogInterceptor;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.discount.base.RxDiscountBaseCallback;
import com.pelnelix.ventures.discount.base.RxDiscountListCallback;
import com.pelnelix.ventures.discount.bean.DiscountAccountBean;
import com.pelnelix.ventures.discount.bean.DiscountBannerBean;
import com.pelnelix.ventures.discount.bean.DiscountCategoryListBean;
import com.pelnelix.ventures.discount.bean.DiscountFavoritesGoodsListBean;
import com.pelnelix.ventures.discount.bean.DiscountGoodsListBean;
import com.pelnelix.ventures.discount.bean.DiscountImgUrlBean;
import com.pelnelix.ventures.discount.bean.DiscountMessageListBean;
import com.pelnelix.ventures.discount.bean.DiscountOrderListBean;
import com.pelnelix.ventures.discount.bean.DiscountRuleBean;
import com.pelnelix.ventures.discount.bean.DiscountRuleExplainBean;
import com.pelnelix.ventures.discount.bean.DiscountWithdrawRecordBean;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class DiscountModelImpl implements DiscountModel {

    /**
     * volatile makes a finished construction visible to other threads, which the unsynchronized
     * first null check in getInstance relies on.
     */
    private volatile static DiscountModelImpl instance = null;

    /**
     * Owns the configured client; every request in this class is run through its call method.
     */
    private DiscountApiManager discountApiManager;
    /**
     * Retrofit proxy created from discountApiManager; its methods only build Observables, which do
     * nothing until they are subscribed.
     */
    private DiscountApiService discountApiService;


    /**
     * Only the application context is handed to the builder, so the singleton does not keep the
     * caller's context, such as an Activity, alive.
     */
    private DiscountModelImpl(Context context) {
        // Interceptors are added in the order VersionInterceptor then LogInterceptor, and caching
        // is turned off with addCache(false). The RxJava2 call adapter is what lets
        // DiscountApiService methods return Observable.
        discountApiManager = new DiscountApiManager.Builder(context.getApplicationContext())
                .baseUrl(DiscountUrlConfig.DISCOUNT_BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addInterceptor(new VersionInterceptor())
                .addInterceptor(new LogInterceptor())
                .addCache(false)
                .build();
        discountApiService = discountApiManager.create(DiscountApiService.class);
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from building two instances. The context
     * from the first call that creates the instance is the only one ever used; later context
     * arguments are ignored.
     */
    public static DiscountModelImpl getInstance(Context context) {
        if (instance == null) {
            synchronized (DiscountModelImpl.class) {
                if (instance == null) {
                    instance = new DiscountModelImpl(context);
                }
            }
        }
        return instance;
    }


    @Override
    public void login(TMUser user, String domain, RxStringCallback callback) {
        // Maps the user onto the form fields: getMember_id to member_id, getAppName to
        // member_from, getMember_nickname to user_name, getHead_pic to user_pic, then sex and
        // mobile directly, plus domain. A null user throws NullPointerException here, before any
        // request is built.
        Observable<ResponseBody> observable = discountApiService.login(user.getMember_id(), user.getAppName(), user.getMember_nickname(),
                user.getHead_pic(), user.getSex(), user.getMobile(), domain);
        // The endpoint constant given to RxSubscriber is the same one the service method names in
        // its @POST, so each subscriber is paired with its own path.
        discountApiManager.call(
                observable,
                new RxSubscriber<>(DiscountUrlConfig.DISCOUNT_USER_LOGIN, callback)
        );
    }

    @Override
    public void getAccountInfo(String token, RxDiscountBaseCallback<DiscountAccountBean> callback) {
        Observable<ResponseBody> observable = discountApiService.getAccountInfo(token);
        discountApiManager.call(
                observable,
                new RxSubscriber<>(DiscountUrlConfig.DISCOUNT_GET_ACCOUNT_INFO, callback)
        );
    }

    @Override
    public void getCategoryList(RxDiscountBaseCallback<DiscountCategoryListBean> callback) {
        Observable<ResponseBody> observable = discountApiService.getCategoryList();
        discountApiManager.call(
                observable,
                new RxSubscriber<>(DiscountUrlConfig.DISCOUNT_GET_CATEGORY_LIST, callback)
        );
    }

    @Override
    public void getGoodsList(int page_no, int page_size, String keywords, int hasCoupon, String sort, RxDiscountBaseCallback<DiscountGoodsListBean> callback) {
        // The platform field is fixed at 2 here, and callers cannot change it. Example:
        // getGoodsList(1, 20, "shoes", 1, sort, cb) posts page_no=1, page_size=20, platform=2,
        // keywords=shoes, hasCoupon=1 and the given sort.
        Observable<ResponseBody> observable = discountApiService.getGoodsList(page_no, page_size, 2, keywords, hasCoupon, sort);
        discountApiManager.call(
                observable,
                new RxSubscriber<>(DiscountUrlConfig.DISCOUNT_GET_GOODS_LIST, callback)
        );
    }

    @Override
    public void getFavoritesGood(int page_no, int page_size, String favorites_id, RxDiscountBaseCallback<DiscountFavoritesGoodsListBean> callback) {
        // Also fixes platform at 2, and forwards favorites_id as the favorites_id form field.
        Observable<ResponseBody> observable = discountApiService.getFavoritesGoods(page_no, page_size, 2, favorites_id);
        discountApiManager.call(
                observable,
                new RxSubscriber<>(DiscountUrlConfig.DISCOUNT_GET_FAVORITES_GOODS, callback)
        );
    }

    @Override
    public void getBanner(RxDiscountListCallback<DiscountBannerBean> callback) {
        // Uses the same RxSubscriber constructor as the other methods, but passes it a list
        // callback; the subscriber's type parameter is inferred from that callback.
        Observable<ResponseBody> observable = discountApiService.getBanner();
        discountApiManager.call(
                observable,
                new RxSubscriber<>(DiscountUrlConfig.DISCOUNT_GET_BANNER, callback)
        );
    }

    @Override
    public void getMessageList(int offset, int size, RxDiscountBaseCallback<DiscountMessageListBean> callback) {
        Observable<ResponseBody> observable = discountApiService.getMessageList(offset, size);
        discountApiManager.call(
                observable,
                new RxSubscriber<>(DiscountUrlConfig.DISCOUNT_GET_SYSTEM_MESSAGE, callback)
        );
    }

    @Override
    public void getRuleExplain(RxDiscountBaseCallback<DiscountRuleExplainBean> callback) {
        Observable<ResponseBody> observable = discountApiService.getRuleExplain();
        discountApiManager.call(
                observable,
                new RxSubscriber<>(DiscountUrlConfig.DISCOUNT_GET_RULE_EXPLAIN, callback)
        );
    }

    @Override
    public void getRule(RxDiscountBaseCallback<DiscountRuleBean> callback) {
        Observable<ResponseBody> observable = discountApiService.getRule();
        discountApiManager.call(
                observable,
                new RxSubscriber<>(DiscountUrlConfig.DISCOUNT_GET_RULE, callback)
        );
    }

    /**
     * Sends only the token field; no gift identifier is passed.
     */
    @Override
    public void receiveNewUserGift(String token, RxDiscountBaseCallback<DiscountAccountBean> callback) {
        Observable<ResponseBody> observable = discountApiService.receiveNewUserGift(token);
        discountApiManager.call(
                observable,
                new RxSubscriber<>(DiscountUrlConfig.DISCOUNT_NEW_USER_GIFT, callback)
        );
    }

    @Override
    public void updateUserInfo(String token, String mobile, String sex, String birthday, RxDiscountBaseCallback<DiscountAccountBean> callback) {
        Observable<ResponseBody> observable = discountApiService.updateUserInfo(token, mobile, sex, birthday);
        discountApiManager.call(
                observable,
                new RxSubscriber<>(DiscountUrlConfig.DISCOUNT_UPDATE_USER_INFO, callback)
        );
    }

    @Override
    public void bindTaobaoOrder(String token, String taobao_order, RxDiscountBaseCallback<DiscountAccountBean> callback) {
        Observable<ResponseBody> observable = discountApiService.bindTaobaoOrder(token, taobao_order);
        discountApiManager.call(
                observable,
                new RxSubscriber<>(DiscountUrlConfig.DISCOUNT_BIND_TAOBAO_ORDER, callback)
        );
    }

    @Override
    public void bindAlipayAccount(String token, String alipay_account, String alipay_real_name, RxDiscountBaseCallback<DiscountAccountBean> callback) {
        Observable<ResponseBody> observable = discountApiService.bindAlipayAccount(token, alipay_account, alipay_real_name);
        discountApiManager.call(
                observable,
                new RxSubscriber<>(DiscountUrlConfig.DISCOUNT_BIND_ALIPAY_ACCOUNT, callback)
        );
    }

    @Override
    public void cashWithdrawal(String token, float money_num, RxDiscountBaseCallback<DiscountAccountBean> callback) {
        // money_num goes out as the string form of the float, so 10.5f is sent as 10.5.
        Observable<ResponseBody> observable = discountApiService.cashWithdrawal(token, money_num);
        discountApiManager.call(
                observable,
                new RxSubscriber<>(DiscountUrlConfig.DISCOUNT_CASH_WITHDRAW, callback)
        );
    }

    @Override
    public void getWithdrawalRecord(String token, int offset, int size, RxDiscountBaseCallback<DiscountWithdrawRecordBean> callback) {
        // offset and size are passed through unchanged. This method, getOrderList and
        // getMessageList page by offset, whereas the two goods lists page by page_no.
        Observable<ResponseBody> observable = discountApiService.getWithdrawalRecord(token, offset, size);
        discountApiManager.call(
                observable,
                new RxSubscriber<>(DiscountUrlConfig.DISCOUNT_GET_WITHDRAWAL_RECORD, callback)
        );
    }

    @Override
    public void coinToMoney(String token, RxDiscountBaseCallback<DiscountAccountBean> callback) {
        Observable<ResponseBody> observable = discountApiService.coinToMoney(token);
        discountApiManager.call(
                observable,
                new RxSubscriber<>(DiscountUrlConfig.DISCOUNT_COIN_TO_MONEY, callback)
        );
    }

    @Override
    public void getOrderList(String token, int offset, int size, RxDiscountBaseCallback<DiscountOrderListBean> callback) {
        Observable<ResponseBody> observable = discountApiService.getOrderList(token, offset, size);
        discountApiManager.call(
                observable,
                new RxSubscriber<>(DiscountUrlConfig.DISCOUNT_GET_ORDER_LIST, callback)
        );
    }

    /**
     * Placed last here, although the interface lists it earlier. The order has no effect, because
     * each method is independent and shares only the two fields.
     */
    @Override
    public void receiveDayReward(String token, int everyday_reward, RxDiscountBaseCallback<DiscountAccountBean> callback) {
        Observable<ResponseBody> observable = discountApiService.receiveDayReward(token, everyday_reward);
        discountApiManager.call(
                observable,
                new RxSubscriber<>(DiscountUrlConfig.DISCOUNT_RECEIVE_DAY_REWARD, callback)
        );
    }

    /**
     * Implements getCurseImgUrl from DiscountModel by calling getCourseImgUrl on the service; that
     * request has no form fields.
     */
    @Override
    public void getCurseImgUrl(RxDiscountBaseCallback<DiscountImgUrlBean> callback) {
        Observable<ResponseBody> observable = discountApiService.getCourseImgUrl();
        discountApiManager.call(
                observable,
                new RxSubscriber<>(DiscountUrlConfig.DISCOUNT_COURSE_IMG_URL, callback)
        );
    }

}
