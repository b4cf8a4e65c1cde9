/*
 * Fetches the user center's account info, order counts and sales figures from the shared shop
 * model, each with the current server token, and hands each result to the matching view refresh
 * method. The three requests are independent, and each callback checks that a view is set before
 * passing its result on.
 */
package com.pelnelix.ventures.shop.view.user.main;

import android.content.Context;

import com.pelnelix.ventures.server.common.ServerMessage;
import com.pelnelix.ventures.shop.base.BasePresenter;
import com.pelnelix.ventures.shop.bean.SaleInfo;
import com.pelnelix.ventures.shop.bean.ShopUserInfo;
import com.pelnelix.ventures.shop.bean.UserOrderCount;
import com.pelnelix.ventures.shop.callback.RxShopBaseCallback;
import com.pelnelix.ventures.shop.model.server.ShopModel;
import com.pelnelix.ventures.shop.model.server.ShopModelImpl;

public class ShopUserPresenter extends BasePresenter<ShopUserCenterContract.View> implements ShopUserCenterContract.Presenter {

    private Context mContext;
    private ShopModel mModel;

    /**
     * Keeps the context for building callbacks and takes the model from ShopModelImpl.getInstance
     * rather than creating one.
     */
    public ShopUserPresenter(Context mContext) {
        this.mContext = mContext;
        this.mModel = ShopModelImpl.getInstance(mContext);
    }

    @Override
    public void requestUserMessage() {
        // The token is read at each call, so a token that changes between calls is picked up.
        mModel.getUserAccountInfo(ServerMessage.getServerToken(), new RxShopBaseCallback<ShopUserInfo>(mContext) {
            @Override
            public void onNext(Object tag, String msg, int code, long time, ShopUserInfo shopUserInfo) {
                // Drops the result when mView is null instead of calling into it.
                if (mView != null) {
                    mView.refreshUserMessage(shopUserInfo);
                }
            }
        });
    }

    @Override
    public void requestOrderMessage() {
        mModel.getUserOrderCount(ServerMessage.getServerToken(), new RxShopBaseCallback<UserOrderCount>(mContext) {
            @Override
            public void onNext(Object tag, String msg, int code, long time, UserOrderCount shopUserInfo) {
                if (mView != null) {
                    mView.refreshOrderCount(shopUserInfo);
                }
            }
        });
    }

    @Override
    public void requestSaleInfo() {
        mModel.getUserSaleInfo(ServerMessage.getServerToken(), new RxShopBaseCallback<SaleInfo>(mContext) {
            @Override
            public void onNext(Object tag, String msg, int code, long time, SaleInfo shopUserInfo) {
                if (mView != null) {
                    mView.refreshSaleInfo(shopUserInfo);
                }
            }
        });
    }
}
