/*
 * Loads the address list ten items at a time and tracks paging with offset and total, which each
 * reply updates and the next load-more call reads. A full reload resets offset to zero, and a
 * successful delete triggers one. Setting the default address is sent without a callback, so the
 * view hears nothing back from it.
 */
package com.pelnelix.ventures.shop.view.shopping.address_setting;

import android.content.Context;

import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.server.common.ServerMessage;
import com.pelnelix.ventures.shop.base.BasePresenter;
import com.pelnelix.ventures.shop.bean.AddressInfoList;
import com.pelnelix.ventures.shop.callback.RxShopBaseCallback;
import com.pelnelix.ventures.shop.model.server.ShopModel;
import com.pelnelix.ventures.shop.model.server.ShopModelImpl;

public class ShopAddressSettingPresenter extends BasePresenter<ShopAddressSettingContract.View> implements ShopAddressSettingContract.Presenter {

    /**
     * Number of items received so far; total is the count the server last reported. Both start at
     * 0, so a load-more before any reply returns without a request.
     */
    private int offset;
    private int total;

    private ShopModel mModel;
    private Context mContext;

    public ShopAddressSettingPresenter(Context context) {
        mContext = context;
        mModel = ShopModelImpl.getInstance(mContext);
    }

    @Override
    public void requestAddressList(boolean isAdd) {

        if (isAdd) {
            // Example: with total 23, replies move offset to 10, 20 and then 23; the next
            // load-more sees 23 >= 23 and returns.
            if (offset >= total) {
                return;
            }
        } else {
            offset = 0;
        }

        mModel.getAddressList(ServerMessage.getServerToken(), offset, 10, new RxShopBaseCallback<AddressInfoList>(mContext) {
            @Override
            public void onNext(Object o, String errorMessage, int code, long timestamp, AddressInfoList result) {
                // isAdd is captured per request, so the view appends or replaces according to the
                // call that asked for this page.
                offset += result.getList().size();
                total = result.getTotal();

                if (mView != null) {
                    mView.refreshData(result.getList(), isAdd);
                }
            }
        });
    }

    @Override
    public void deleteAddress(String addressId) {
        mModel.deleteAddressInfo(ServerMessage.getServerToken(), addressId, new RxStringCallback() {
            @Override
            public void onNext(Object o, String result) {
                // The list is reloaded rather than edited locally; that reply also dismisses the
                // view's loading dialog through refreshData.
                requestAddressList(false);
            }

            @Override
            public void onError(Object o, Throwable throwable) {
                if (mView != null) {
                    mView.deleteMessageFailed();
                }
            }

            @Override
            public void onCancel(Object o, Throwable throwable) {
                if (mView != null) {
                    mView.deleteMessageFailed();
                }
            }
        });
    }

    @Override
    public void updateDefaultAddress(String addressId) {
        mModel.updateDefaultAddressInfo(ServerMessage.getServerToken(), addressId, null);
    }
}
