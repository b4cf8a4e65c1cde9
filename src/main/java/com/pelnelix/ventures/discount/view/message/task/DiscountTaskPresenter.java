/*
 * Talks to DiscountModel for the task screen and forwards each answer to the view. requestMessage
 * sends the rules request and the account request back to back without waiting, so their answers
 * can reach the view in either order. The gift claim and the profile update both report through
 * refreshReward.
 */
package com.pelnelix.ventures.discount.view.message.task;

import android.content.Context;

import com.pelnelix.ventures.discount.base.BasePresenter;
import com.pelnelix.ventures.discount.base.RxDiscountBaseCallback;
import com.pelnelix.ventures.discount.bean.DiscountAccountBean;
import com.pelnelix.ventures.discount.bean.DiscountRuleBean;
import com.pelnelix.ventures.discount.model.server.DiscountModel;
import com.pelnelix.ventures.discount.model.server.DiscountModelImpl;
import com.pelnelix.ventures.server.common.ServerMessage;

public class DiscountTaskPresenter extends BasePresenter<DiscountTaskContract.View>
        implements DiscountTaskContract.Presenter {

    private Context mContext;
    private DiscountModel mModel;

    public DiscountTaskPresenter(Context context) {
        this.mContext = context;
        mModel = DiscountModelImpl.getInstance(mContext);
    }

    @Override
    public void requestMessage() {
        mModel.getRule(new RxDiscountBaseCallback<DiscountRuleBean>(mContext) {
            @Override
            public void onNext(Object o, String s, int i, long l, DiscountRuleBean bean) {
                if (mView != null) {
                    mView.refreshTask(bean);
                }
            }
        });
        // The token is read at call time rather than stored, so each request uses whatever token
        // ServerMessage holds at that moment.
        String userToken = ServerMessage.getServerToken();
        mModel.getAccountInfo(userToken, new RxDiscountBaseCallback<DiscountAccountBean>(mContext) {
            @Override
            public void onNext(Object o, String s, int i, long l, DiscountAccountBean bean) {
                if (mView != null) {
                    mView.refreshUserMessage(bean);
                }
            }
        });
    }

    @Override
    public void receiveNewGift() {
        String userToken = ServerMessage.getServerToken();
        // The returned account replaces the activity's copy, which turns the gift row to its
        // claimed state once is_new_user is no longer 1.
        mModel.receiveNewUserGift(userToken, new RxDiscountBaseCallback<DiscountAccountBean>(mContext) {
            @Override
            public void onNext(Object o, String s, int i, long l, DiscountAccountBean bean) {
                if (mView != null) {
                    mView.refreshReward(bean);
                }
            }
        });
    }

    @Override
    public void updateInfo(String mobile, String sex, String birthday) {
        String userToken = ServerMessage.getServerToken();
        // Null arguments are passed through as given. The returned account goes to refreshReward,
        // so a completed field shows the same success toast as the gift.
        mModel.updateUserInfo(userToken, mobile, sex, birthday, new RxDiscountBaseCallback<DiscountAccountBean>(mContext) {
            @Override
            public void onNext(Object o, String s, int i, long l, DiscountAccountBean bean) {
                if (mView != null) {
                    mView.refreshReward(bean);
                }
            }
        });
    }
}
