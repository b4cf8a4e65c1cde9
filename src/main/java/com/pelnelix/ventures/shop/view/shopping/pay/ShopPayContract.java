/*
 * Defines the pay screen's presenter and view contract: the presenter starts the account lookup,
 * the three payment routes and cancellation, and the view receives the time offset and balance, a
 * success or an error message.
 */
package com.pelnelix.ventures.shop.view.shopping.pay;

import com.pelnelix.ventures.shop.base.IBasePresenter;
import com.pelnelix.ventures.shop.base.IBaseView;

public interface ShopPayContract {
    interface Presenter extends IBasePresenter<View> {
        void requestUserInfo();

        void balancePay(String orderId);

        void aliPay(String orderId);

        void wxPay(String orderId);

        void cancelOrder(String orderId);
    }

    interface View extends IBaseView {
        void payFinish();

        void refreshTimeAndMoney(long time, float money);

        void payError(String msg);
    }
}
