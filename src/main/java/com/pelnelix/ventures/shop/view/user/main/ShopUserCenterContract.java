/*
 * Pairs the user-center screen's three data requests with the view callbacks that show them:
 * account info, order counts per status and sales figures.
 */
package com.pelnelix.ventures.shop.view.user.main;

import com.pelnelix.ventures.shop.base.IBasePresenter;
import com.pelnelix.ventures.shop.base.IBaseView;
import com.pelnelix.ventures.shop.bean.SaleInfo;
import com.pelnelix.ventures.shop.bean.ShopUserInfo;
import com.pelnelix.ventures.shop.bean.UserOrderCount;

public interface ShopUserCenterContract {

    /**
     * Each request is answered through the matching View refresh method.
     */
    interface Presenter extends IBasePresenter<View> {
        void requestUserMessage();
        void requestOrderMessage();
        void requestSaleInfo();
    }

    interface View extends IBaseView {
        void refreshUserMessage(ShopUserInfo shopUserInfo);
        void refreshOrderCount(UserOrderCount userOrderCount);
        void refreshSaleInfo(SaleInfo saleInfo);
    }
}
