/*
 * Loads the user's address list from ShopModel and chooses the cart's shipping address. The first
 * match for the requested id wins. Otherwise it takes a default-flagged address, or else the first
 * entry. The choice is written into the shared CartInfo, then the view, if still attached, is told
 * to redisplay it.
 */
package com.pelnelix.ventures.shop.view.shopping.main;

import android.content.Context;
import android.text.TextUtils;

import com.pelnelix.ventures.server.common.ServerMessage;
import com.pelnelix.ventures.shop.base.BasePresenter;
import com.pelnelix.ventures.shop.bean.AddressInfo;
import com.pelnelix.ventures.shop.bean.AddressInfoList;
import com.pelnelix.ventures.shop.bean.CartInfo;
import com.pelnelix.ventures.shop.callback.RxShopBaseCallback;
import com.pelnelix.ventures.shop.model.server.ShopModel;
import com.pelnelix.ventures.shop.model.server.ShopModelImpl;

public class ShopCartMainPresenter extends BasePresenter<ShopCartMainContract.View> implements ShopCartMainContract.Presenter {
    private ShopModel mModel;
    private Context mContext;

    public ShopCartMainPresenter(Context context) {
        this.mContext = context;
        mModel = ShopModelImpl.getInstance(context);
    }

    @Override
    public void requestUserAddress(String addressId) {
        // Requests the list with arguments 0 and 10, so only the addresses returned in that single
        // response are considered.
        mModel.getAddressList(ServerMessage.getServerToken(), 0, 10, new RxShopBaseCallback<AddressInfoList>(mContext) {
            @Override
            public void onNext(Object tag, String message, int code, long time, AddressInfoList obj) {
                AddressInfo defaultAddressInfo = null;
                for (AddressInfo addressInfo : obj.getList()) {
                    // An id match ends the search at once, even if a default address was seen
                    // earlier.
                    if (!TextUtils.isEmpty(addressId) && addressId.equals(addressInfo.getAddress_id())) {
                        CartInfo.getInstance(mContext).setAddressInfo(addressInfo, mContext);
                        // The mView checks skip the callback when no view is attached, but
                        // CartInfo is still updated.
                        if (mView == null) {
                            return;
                        }
                        mView.refreshSelectAddress();
                        return;
                    }
                    // Later default-flagged entries overwrite earlier ones, so the last default in
                    // the list is used.
                    if (addressInfo.getIs_default() == 1) {
                        defaultAddressInfo = addressInfo;
                    }
                }
                // An empty list leaves defaultAddressInfo null, which clears the cart's address
                // and makes the view show the empty placeholder.
                if (defaultAddressInfo == null && obj.getList().size() > 0) {
                    defaultAddressInfo = obj.getList().get(0);
                }
                CartInfo.getInstance(mContext).setAddressInfo(defaultAddressInfo, mContext);
                if (mView == null) {
                    return;
                }
                mView.refreshSelectAddress();
            }
        });
    }


}
