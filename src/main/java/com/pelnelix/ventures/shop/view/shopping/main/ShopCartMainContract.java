/*
 * Declares the cart screen's view callback for showing the chosen address and the presenter
 * request that loads it.
 */
package com.pelnelix.ventures.shop.view.shopping.main;

import com.pelnelix.ventures.shop.base.IBasePresenter;
import com.pelnelix.ventures.shop.base.IBaseView;

public interface ShopCartMainContract {
    interface View extends IBaseView {
        void refreshSelectAddress();
    }

    interface Presenter extends IBasePresenter<View> {
        void requestUserAddress(String addressId);
    }
}
