/*
 * Pairs the order confirmation screen with its presenter, which fetches account info for the
 * rebate and creates the order.
 */
package com.pelnelix.ventures.shop.view.shopping.confirm;

import com.pelnelix.ventures.shop.base.IBasePresenter;
import com.pelnelix.ventures.shop.base.IBaseView;
import com.pelnelix.ventures.shop.bean.ShopUserInfo;

public interface ShopConfirmContract {

    interface View extends IBaseView {
        void refreshCountMessage(ShopUserInfo shopUserInfo);

        /**
         * orderIds is a comma-joined list of the created order ids.
         */
        void payFinish(String orderIds,float allCost,long craeteTime);

        void confirmError();
    }

    interface Presenter extends IBasePresenter<View> {
        void requestUserMessage();

        void gotoPay();
    }
}
