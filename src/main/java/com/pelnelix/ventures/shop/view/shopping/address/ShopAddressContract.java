/*
 * Pairs the address list screen with its presenter: the presenter fetches a page and hands it back
 * through refreshData, where isLoadMore says whether to append or replace.
 */
package com.pelnelix.ventures.shop.view.shopping.address;

import com.pelnelix.ventures.shop.base.IBasePresenter;
import com.pelnelix.ventures.shop.base.IBaseView;
import com.pelnelix.ventures.shop.bean.AddressInfo;

import java.util.List;

/**
 * description : 地址列表协议
 */
public interface ShopAddressContract {

    interface View extends IBaseView {
        void refreshData(List<AddressInfo> list, boolean isLoadMore);
    }

    interface Presenter extends IBasePresenter<View> {
        void requestAddressList(boolean isLoadMore);
    }

}
