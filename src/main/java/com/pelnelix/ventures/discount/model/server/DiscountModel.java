/*
 * Declares the callback-style entry points the discount screens use to reach the remote service.
 * Each method takes its request values plus a typed callback and returns nothing, so results
 * arrive only through that callback. The callback type varies: login gets a raw string callback,
 * getBanner a list callback, and every other method a base callback typed to the bean it expects.
 * Methods that take a token act for a signed-in user; the rest send no token.
 */
package com.pelnelix.ventures.discount.model.server;

import com.pelnelix.ventures.api.callback.RxStringCallback;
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

public interface DiscountModel {

    void login(TMUser user, String domain, RxStringCallback callback);

    void getAccountInfo(String token, RxDiscountBaseCallback<DiscountAccountBean> callback);

    void getCategoryList(RxDiscountBaseCallback<DiscountCategoryListBean> callback);

    /**
     * Unlike the service method it delegates to, this takes no platform argument;
     * DiscountModelImpl fills that value in itself.
     */
    void getGoodsList(int page_no, int page_size, String keywords, int hasCoupon, String sort, RxDiscountBaseCallback<DiscountGoodsListBean> callback);

    /**
     * Uses the same page_no and page_size paging as getGoodsList, but selects goods by
     * favorites_id instead of keywords, coupon flag and sort.
     */
    void getFavoritesGood(int page_no, int page_size, String favorites_id, RxDiscountBaseCallback<DiscountFavoritesGoodsListBean> callback);

    /**
     * The only method with a list callback, so its result is handled as a list of banner beans
     * rather than a single bean.
     */
    void getBanner(RxDiscountListCallback<DiscountBannerBean> callback);

    void getMessageList(int offset, int size, RxDiscountBaseCallback<DiscountMessageListBean> callback);

    void getRuleExplain(RxDiscountBaseCallback<DiscountRuleExplainBean> callback);

    void getRule(RxDiscountBaseCallback<DiscountRuleBean> callback);

    void receiveDayReward(String token, int everyday_reward, RxDiscountBaseCallback<DiscountAccountBean> callback);

    void receiveNewUserGift(String token, RxDiscountBaseCallback<DiscountAccountBean> callback);

    void updateUserInfo(String token, String mobile, String sex, String birthday, RxDiscountBaseCallback<DiscountAccountBean> callback);

    void bindTaobaoOrder(String token, String taobao_order, RxDiscountBaseCallback<DiscountAccountBean> callback);

    void bindAlipayAccount(String token, String alipay_account, String alipay_real_name, RxDiscountBaseCallback<DiscountAccountBean> callback);

    /**
     * money_num is a float and is forwarded as is; DiscountModelImpl does no rounding or range
     * check before sending it.
     */
    void cashWithdrawal(String token, float money_num, RxDiscountBaseCallback<DiscountAccountBean> callback);

    void getWithdrawalRecord(String token, int offset, int size, RxDiscountBaseCallback<DiscountWithdrawRecordBean> callback);

    void coinToMoney(String token, RxDiscountBaseCallback<DiscountAccountBean> callback);

    void getOrderList(String token, int offset, int size, RxDiscountBaseCallback<DiscountOrderListBean> callback);

    void getCurseImgUrl(RxDiscountBaseCallback<DiscountImgUrlBean> callback);

}
