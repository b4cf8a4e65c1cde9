/*
 * Fetches account data and runs the coin exchange through the shared DiscountModel instance. Each
 * request sends the current server token from ServerMessage. Each request passes an
 * RxDiscountBaseCallback whose success handler forwards the returned DiscountAccountBean to the
 * view. A load goes to refreshAccountMessage and an exchange goes to finishChangeMoney, which lets
 * the view add its success toast. A response that arrives while mView is null is dropped.
 */
package com.pelnelix.ventures.discount.view.user.account;

import android.content.Context;

import com.pelnelix.ventures.discount.base.BasePresenter;
import com.pelnelix.ventures.discount.base.RxDiscountBaseCallback;
import com.pelnelix.ventures.discount.bean.DiscountAccountBean;
import com.pelnelix.ventures.discount.model.server.DiscountModel;
import com.pelnelix.ventures.discount.model.server.DiscountModelImpl;
import com.pelnelix.ventures.server.common.ServerMessage;

public class DiscountUserAccountPresenter extends BasePresenter<DiscountUserAccountContract.View> implements DiscountUserAccountContract.Presenter {
    private Context mContext;
    private DiscountModel mModel;

    public DiscountUserAccountPresenter(Context context) {
        mContext = context;
        // The model comes from getInstance, not a new object, so it is shared with the other
        // presenters.
        mModel = DiscountModelImpl.getInstance(mContext);
    }

    @Override
    public void requestAccountData() {
        mModel.getAccountInfo(ServerMessage.getServerToken(), new RxDiscountBaseCallback<DiscountAccountBean>(mContext) {
            @Override
            public void onNext(Object obj, String message, int id, long count, DiscountAccountBean accountBean) {
                // mView can be null once the view has gone, so a late reply must not touch it.
                if (mView != null) {
                    mView.refreshAccountMessage(accountBean);
                }
            }
        });
    }

    @Override
    public void coinToMoney() {
        mModel.coinToMoney(ServerMessage.getServerToken(), new RxDiscountBaseCallback<DiscountAccountBean>(mContext) {
            @Override
            public void onNext(Object obj, String message, int id, long count, DiscountAccountBean accountBean) {
                // The exchange returns the updated account, so the view needs no second load.
                if (mView != null) {
                    mView.finishChangeMoney(accountBean);
                }
            }
        });
    }
}
