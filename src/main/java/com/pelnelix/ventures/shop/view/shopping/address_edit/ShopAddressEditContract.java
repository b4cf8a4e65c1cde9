/*
 * Pairs the address edit screen with its presenter: the presenter loads one address by id or sends
 * an add or update, then answers through refreshAddressData or through sendMessageFinish with a
 * success flag.
 */
package com.pelnelix.ventures.shop.view.shopping.address_edit;

import com.pelnelix.ventures.shop.base.IBasePresenter;
import com.pelnelix.ventures.shop.base.IBaseView;
import com.pelnelix.ventures.shop.bean.AddressInfo;

/**
 * description : 地址编辑协议
 */
public interface ShopAddressEditContract {

    interface View extends IBaseView {
        void refreshAddressData(AddressInfo info);
        void sendMessageFinish(boolean isSuccess);
    }

    interface Presenter extends IBasePresenter<View> {
        void requestAddressInfo(String addressId);
        void updateAddressInfo(AddressInfo info);
        void addAddressInfo(AddressInfo info);
    }

}
