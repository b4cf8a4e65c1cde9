/*
 * Sends the edit screen's address reads and writes to ShopModel with the current server token and
 * reports each outcome back to the view. Reads go through RxShopBaseCallback and fill the form.
 * Adds and updates go through RxStringCallback and end in sendMessageFinish.
 */
package com.pelnelix.ventures.shop.view.shopping.address_edit;

import android.content.Context;

import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.server.common.ServerMessage;
import com.pelnelix.ventures.shop.base.BasePresenter;
import com.pelnelix.ventures.shop.bean.AddressInfo;
import com.pelnelix.ventures.shop.callback.RxShopBaseCallback;
import com.pelnelix.ventures.shop.model.server.ShopModel;
import com.pelnelix.ventures.shop.model.server.ShopModelImpl;

/**
 * description : 地址编辑
 */
public class ShopAddressEditPresenter extends BasePresenter<ShopAddressEditContract.View> implements ShopAddressEditContract.Presenter {

    private ShopModel mModel;
    private Context mContext;

    public ShopAddressEditPresenter(Context context) {
        mContext = context;
        mModel = ShopModelImpl.getInstance(mContext);
    }

    @Override
    public void requestAddressInfo(String addressId) {
        mModel.getAddressInfo(ServerMessage.getServerToken(), addressId, new RxShopBaseCallback<AddressInfo>(mContext) {
            @Override
            public void onNext(Object tag, String message, int code, long time, AddressInfo result) {
                // mView is checked in every callback, so a response that arrives with no view
                // attached is dropped.
                if (mView != null) {
                    mView.refreshAddressData(result);
                }
            }
        });
    }

    @Override
    public void updateAddressInfo(AddressInfo addressInfo) {
        // Sends the whole addressInfo object built by checkInfo. Any reply string counts as
        // success, and an error or a cancel counts as failure.
        mModel.updateAddressInfo(ServerMessage.getServerToken(), addressInfo, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String result) {
                if (mView != null) {
                    mView.sendMessageFinish(true);
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {
                if (mView != null) {
                    mView.sendMessageFinish(false);
                }
            }

            @Override
            public void onCancel(Object tag, Throwable e) {
                if (mView != null) {
                    mView.sendMessageFinish(false);
                }
            }
        });
    }

    @Override
    public void addAddressInfo(AddressInfo addressInfo) {
        // Same flow as the update, but for a new address: any reply string counts as success and
        // an error counts as failure.
        mModel.addAddressInfo(ServerMessage.getServerToken(), addressInfo, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String result) {
                if (mView != null) {
                    mView.sendMessageFinish(true);
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {
                if (mView != null) {
                    mView.sendMessageFinish(false);
                }
            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }
        });
    }

}
