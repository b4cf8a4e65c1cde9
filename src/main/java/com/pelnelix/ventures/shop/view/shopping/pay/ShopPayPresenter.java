/*
 * Connects the pay screen to the shop server through ShopModel and reports outcomes back to the
 * attached view. The account lookup yields a server-time offset and the balance. Balance payment
 * takes two requests, a signing call whose order number feeds a consume call. Alipay and WeChat
 * each fetch a sign string and hand it to TMPayUtil, whose success, failure or cancel callbacks
 * become payFinish or payError. Every view call is skipped when no view is attached.
 */
package com.pelnelix.ventures.shop.view.shopping.pay;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.utils.TMPayUtil;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.server.common.ServerMessage;
import com.pelnelix.ventures.shop.base.BasePresenter;
import com.pelnelix.ventures.shop.bean.ShopUserInfo;
import com.pelnelix.ventures.shop.bean.SignBean;
import com.pelnelix.ventures.shop.callback.RxShopBaseCallback;
import com.pelnelix.ventures.shop.model.server.ShopModel;
import com.pelnelix.ventures.shop.model.server.ShopModelImpl;

public class ShopPayPresenter extends BasePresenter<ShopPayContract.View> implements ShopPayContract.Presenter {
    private ShopModel mModel;
    private Context mContext;

    public ShopPayPresenter(Context mContext) {
        this.mContext = mContext;

        mModel = ShopModelImpl.getInstance(mContext);
    }

    @Override
    public void requestUserInfo() {
        mModel.getUserAccountInfo(ServerMessage.getServerToken(), new RxShopBaseCallback<ShopUserInfo>(mContext) {
            @Override
            public void onNext(Object tag, String id, int code, long time, ShopUserInfo shopUserInfo) {
                if (mView != null) {
                    // Turns the server's seconds into an offset from local seconds, so a server
                    // time of 1300 against a local 1290 gives 10, and the activity adds local
                    // seconds back for its countdown. Float.valueOf throws NumberFormatException
                    // if user_money is not numeric.
                    mView.refreshTimeAndMoney(time - System.currentTimeMillis() / 1000, Float.valueOf(shopUserInfo.getUser_money()));
                }
            }
        });

    }

    @Override
    public void balancePay(String orderId) {
        // Step one of balance payment: the server signs the order with the app name and a purchase
        // description and returns the order number that goBalancePay then spends.
        mModel.balanceSignOrder(ServerMessage.getServerToken(), orderId, TMSharedPUtil.getTMUser(mContext).getAppName(), "商品购买", new RxShopBaseCallback<SignBean>(mContext) {
            @Override
            public void onNext(Object tag, String id, int code, long time, SignBean signBean) {
                goBalancePay(signBean.getSign_info().getOrder_no());
            }

            // Network errors are reported to the view as a payment failure.
            @Override
            public void onError(Object tag, Throwable e) {
                if (mView != null) {
                    mView.payError("支付失败");
                }
            }
        });
    }

    /**
     * Step two of balance payment: it spends the user's balance for the signed order number and
     * reads the raw JSON reply itself instead of using a typed callback.
     */
    private void goBalancePay(String orderNo) {
        mModel.balanceConsume(ServerMessage.getServerToken(), orderNo, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String id) {
                String msg = "";
                JsonObject jsonObject = new Gson().fromJson(id, JsonObject.class);
                if (jsonObject != null && jsonObject.has("error_message")) {
                    msg = jsonObject.get("error_message").getAsString();
                }

                // A missing error_code leaves 0, which counts as a failure. A missing
                // error_message leaves an empty toast text.
                int code = 0;
                if (jsonObject != null && jsonObject.has("error_code")) {
                    code = jsonObject.get("error_code").getAsInt();
                }

                // Only error_code 22000 leads to payFinish, and every other value goes to payError
                // with the server's message.
                if (code == 22000) {
                    if (mView != null) {
                        mView.payFinish();
                    }
                } else {
                    if (mView != null) {
                        mView.payError(msg);
                    }
                }
            }

            // Network errors are reported to the view as a payment failure.
            @Override
            public void onError(Object tag, Throwable e) {
                if (mView != null) {
                    mView.payError("支付失败");
                }
            }

            // Cancellation sends nothing to the view.
            @Override
            public void onCancel(Object tag, Throwable cancelException) {

            }
        });
    }

    @Override
    public void aliPay(String orderId) {
        // Requests an Alipay sign string for the order. A reply without result.sign_info, or with
        // an empty one, sends nothing to the view.
        mModel.alipaySignOrder(ServerMessage.getServerToken(), orderId, TMSharedPUtil.getTMUser(mContext).getAppName(), "商品购买", new RxStringCallback() {
            @Override
            public void onNext(Object tag, String id) {
                JsonObject jsonObject = new Gson().fromJson(id, JsonObject.class);
                if (jsonObject != null && jsonObject.has("result")) {
                    JsonObject result = jsonObject.getAsJsonObject("result");
                    if (result != null && result.has("sign_info")) {
                        // getAsString reads sign_info as a plain string value, which differs from
                        // wxPay's toString.
                        String signStr = result.get("sign_info").getAsString();
                        if (!TextUtils.isEmpty(signStr)) {
                            // The TMPayUtil callbacks map onto the view: success goes to
                            // payFinish, while failure and cancel both go to payError, each with
                            // its own message.
                            TMPayUtil.gotoPay(mContext, 1, result.get("sign_info").getAsString(), new TMPayUtil.PayResult() {
                                @Override
                                public void paySuccess() {
                                    if (mView != null) {
                                        mView.payFinish();
                                    }
                                }

                                @Override
                                public void payFailed() {
                                    if (mView != null) {
                                        mView.payError("支付失败");
                                    }
                                }

                                @Override
                                public void payCancel() {
                                    if (mView != null) {
                                        mView.payError("支付取消");
                                    }
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {
                if (mView != null) {
                    mView.payError("支付失败");
                }
            }

            @Override
            public void onCancel(Object tag, Throwable cancelException) {

            }
        });
    }

    @Override
    public void wxPay(String orderId) {
        // Follows the same flow as aliPay but goes through vxpaySignOrder and passes 2 to
        // TMPayUtil.gotoPay.
        mModel.vxpaySignOrder(ServerMessage.getServerToken(), orderId, TMSharedPUtil.getTMUser(mContext).getAppName(), "商品购买", new RxStringCallback() {
            @Override
            public void onNext(Object tag, String id) {
                JsonObject jsonObject = new Gson().fromJson(id, JsonObject.class);
                if (jsonObject != null && jsonObject.has("result")) {
                    JsonObject result = jsonObject.getAsJsonObject("result");
                    if (result != null && result.has("sign_info")) {
                        // Gson's toString gives the JSON text of sign_info, so an object is passed
                        // as serialized JSON and a string value keeps its quotes.
                        String signStr = result.get("sign_info").toString();
                        if (!TextUtils.isEmpty(signStr)) {
                            TMPayUtil.gotoPay(mContext, 2, result.get("sign_info").toString(), new TMPayUtil.PayResult() {
                                @Override
                                public void paySuccess() {
                                    if (mView != null) {
                                        mView.payFinish();
                                    }
                                }

                                @Override
                                public void payFailed() {
                                    if (mView != null) {
                                        mView.payError("支付失败");
                                    }
                                }

                                @Override
                                public void payCancel() {
                                    if (mView != null) {
                                        mView.payError("支付取消");
                                    }
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {
                if (mView != null) {
                    mView.payError("支付失败");
                }
            }

            @Override
            public void onCancel(Object tag, Throwable cancelException) {

            }
        });
    }

    @Override
    public void cancelOrder(String orderId) {
        // Called from the activity's countdown when time runs out. No callback is passed, so the
        // outcome never reaches the view.
        mModel.cancelOrder(ServerMessage.getServerToken(), orderId, null);
    }
}
