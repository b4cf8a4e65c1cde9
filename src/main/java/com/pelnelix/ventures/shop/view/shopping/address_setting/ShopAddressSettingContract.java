/*
 * Pairs the address list screen with its presenter: the view receives pages and delete failures,
 * and the presenter loads, deletes and sets the default address.
 */
package com.pelnelix.ventures.shop.view.shopping.address_setting;

import com.pelnelix.ventures.shop.base.IBasePresenter;
import com.pelnelix.ventures.shop.base.IBaseView;
import com.pelnelix.ventures.shop.bean.AddressInfo;

import java.util.List;

public interface ShopAddressSettingContract {

    interface View extends IBaseView {

        /**
         * isAdd true means append to the shown list; false means replace it.
         */
        void refreshData(List<AddressInfo> list, boolean isAdd);

        void deleteMessageFailed();
    }

    interface Presenter extends IBasePresenter<View> {

        void requestAddressList(boolean isAdd);

        void deleteAddress(String addressId);

        void updateDefaultAddress(String addressId);
    }
}
