/*
 * Sends Alipay binding and withdrawal requests through DiscountModel with the current server
 * token. The account the server returns is passed to the view, which stores it and redraws its
 * summary.
 */
package com.pelnelix.ventures.discount.view.user.withdraw;

import android.content.Context;

import com.pelnelix.ventures.discount.base.BasePresenter;
import com.pelnelix.ventures.discount.base.RxDiscountBaseCallback;
import com.pelnelix.ventures.discount.bean.DiscountAccountBean;
import com.pelnelix.ventures.discount.model.server.DiscountModel;
import com.pelnelix.ventures.discount.model.server.DiscountModelImpl;
import com.pelnelix.ventures.server.common.ServerMessage;

public class DiscountWithdrawChargePresenter extends BasePresenter<DiscountWithdrawChargeContract.View> implements DiscountWithdrawChargeContract.Presenter {
    private Context mContext;
    private DiscountModel mModel;
    public DiscountWithdrawChargePresenter(Context context) {
        mContext = context;
        mModel = DiscountModelImpl.getInstance(mContext);
    }

    @Override
    public void bindAliAccount(String account, String realName) {
        // The view then closes its bind dialog and stores the returned account. The null check
        // skips this when no view is set.
        mModel.bindAlipayAccount(ServerMessage.getServerToken(), account, realName, new RxDiscountBaseCallback<DiscountAccountBean>(mContext) {
            @Override
            public void onNext(Object t, String message, int requestCode, long timeStamp, DiscountAccountBean bean) {
                if (mView != null) {
                    mView.refreshAccountInfo(bean);
                }
            }
        });
    }

    @Override
    public void cashWithdrawMoney(float amount) {
        // The activity has already checked the amount against the stored balance, the 1 yuan
        // minimum, a bound Alipay account and a phone number.
        mModel.cashWithdrawal(ServerMessage.getServerToken(), amount, new RxDiscountBaseCallback<DiscountAccountBean>(mContext) {
            @Override
            public void onNext(Object t, String message, int requestCode, long timeStamp, DiscountAccountBean bean) {
                if (mView != null) {
                    mView.cashFinish(bean);
                }
            }
        });
    }
}
