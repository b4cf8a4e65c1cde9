/*
 * Fetches rules, categories and account data through the model, passes them to the view, and
 * claims daily and new-user rewards. Each account result is saved with DiscountSpUtils and
 * announced with an AccountChangeEvent, so subscribers reread the stored account.
 * needWaitFirstLogin decides whether userDataFinish fires at once in checkLogin or only after the
 * next account fetch. The login listener registered in checkLogin is removed in detachView.
 */
package com.pelnelix.ventures.discount.view.main;

import android.content.Context;
import android.text.TextUtils;

import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.discount.base.BasePresenter;
import com.pelnelix.ventures.discount.base.RxDiscountBaseCallback;
import com.pelnelix.ventures.discount.bean.DiscountAccountBean;
import com.pelnelix.ventures.discount.bean.DiscountCategoryListBean;
import com.pelnelix.ventures.discount.bean.DiscountRuleBean;
import com.pelnelix.ventures.discount.event.AccountChangeEvent;
import com.pelnelix.ventures.discount.model.server.DiscountModel;
import com.pelnelix.ventures.discount.model.server.DiscountModelImpl;
import com.pelnelix.ventures.discount.model.sp.DiscountSpUtils;
import com.pelnelix.ventures.server.CommonLoginListener;
import com.pelnelix.ventures.server.ServerManager;
import com.pelnelix.ventures.server.common.ServerMessage;

import org.greenrobot.eventbus.EventBus;

public class DiscountMainPresenter extends BasePresenter<DiscountMainContract.View> implements DiscountMainContract.Presenter {

    private DiscountModel mModel;
    private Context mContext;
    /**
     * True only while a stored user exists but no account fetch has completed since checkLogin;
     * cleared after that fetch so userDataFinish fires once.
     */
    private boolean needWaitFirstLogin = false;
    private CommonLoginListener loginListener = new CommonLoginListener() {
        @Override
        public void onLogin() {
            // A login fetches the account, which then stores it and posts the change event.
            requestAccountInfo();
        }

        @Override
        public void onLogout() {
            if (mView != null) {
                mView.loginChange();
            }
        }
    };

    public DiscountMainPresenter(Context mContext) {
        this.mContext = mContext;
        mModel = DiscountModelImpl.getInstance(mContext);
    }

    @Override
    public void checkLogin() {
        TMUser tmUser = TMSharedPUtil.getTMUser(mContext);
        // With no stored user or member code there is nothing to wait for, so the view is released
        // at once; otherwise the release waits for requestAccountInfo to succeed.
        if (tmUser == null || TextUtils.isEmpty(tmUser.getMember_code())) {
            needWaitFirstLogin = false;
            if (mView != null) {
                mView.userDataFinish();
            }
        } else {
            needWaitFirstLogin = true;
        }
        // Registered on every call; detachView removes it.
        ServerManager.getInstance(mContext).registerLoginChangeListener(loginListener);
    }

    @Override
    public void getRuleInfo() {
        mModel.getRule(new RxDiscountBaseCallback<DiscountRuleBean>(mContext) {
            @Override
            public void onNext(Object o, String message, int code, long time, DiscountRuleBean discountRuleBean) {
                // Results that arrive with no view attached are dropped.
                if (mView != null) {
                    mView.ruleInfoFinish(discountRuleBean);
                }
            }
        });
    }

    @Override
    public void requestAccountInfo() {
        mModel.getAccountInfo(ServerMessage.getServerToken(), new RxDiscountBaseCallback<DiscountAccountBean>(mContext) {
            @Override
            public void onNext(Object o, String message, int code, long time, DiscountAccountBean discountAccountBean) {
                DiscountSpUtils.setAccountBean(discountAccountBean);
                EventBus.getDefault().post(new AccountChangeEvent());
                // Only the first fetch after checkLogin found a stored user releases the view's
                // gate; later fetches just update storage and post the event.
                if (needWaitFirstLogin) {
                    if (mView != null) {
                        mView.userDataFinish();
                    }
                    needWaitFirstLogin = false;
                }
            }
        });
    }

    @Override
    public void receiveDayReward(int getNum) {
        mModel.receiveDayReward(ServerMessage.getServerToken(), getNum, new RxDiscountBaseCallback<DiscountAccountBean>(mContext) {
            @Override
            public void onNext(Object o, String message, int code, long time, DiscountAccountBean discountAccountBean) {
                DiscountSpUtils.setAccountBean(discountAccountBean);
                EventBus.getDefault().post(new AccountChangeEvent());
            }
        });
    }

    @Override
    public void detachView() {
        super.detachView();
        // Unregistered here so the server manager stops calling this presenter after its view is
        // detached.
        ServerManager.getInstance(mContext).unregisterLoginChangeListener(loginListener);
    }

    @Override
    public void requestCategoryList() {
        mModel.getCategoryList(new RxDiscountBaseCallback<DiscountCategoryListBean>(mContext) {
            @Override
            public void onNext(Object o, String message, int code, long time, DiscountCategoryListBean discountCategoryListBean) {
                if (mView != null) {
                    mView.refreshCategoryList(discountCategoryListBean);
                }
            }
        });
    }

    /**
     * Follows the same store-and-post path as receiveDayReward, so the fragment's coin count
     * refreshes after the gift is claimed.
     */
    @Override
    public void receiveNewGift() {
        mModel.receiveNewUserGift(ServerMessage.getServerToken(), new RxDiscountBaseCallback<DiscountAccountBean>(mContext) {
            @Override
            public void onNext(Object o, String message, int code, long time, DiscountAccountBean accountBean) {
                DiscountSpUtils.setAccountBean(accountBean);
                EventBus.getDefault().post(new AccountChangeEvent());
            }
        });
    }

}
