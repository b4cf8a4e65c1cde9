/*
 * Declares the View callbacks and Presenter requests that link the account screen with its
 * presenter.
 */
package com.pelnelix.ventures.discount.view.user.account;

import com.pelnelix.ventures.discount.base.IBasePresenter;
import com.pelnelix.ventures.discount.base.IBaseView;
import com.pelnelix.ventures.discount.bean.DiscountAccountBean;

public interface DiscountUserAccountContract {
    interface View extends IBaseView {
        /**
         * Called with each freshly loaded account.
         */
        void refreshAccountMessage(DiscountAccountBean accountBean);

        /**
         * Called only after a coin exchange returns.
         */
        void finishChangeMoney(DiscountAccountBean accountBean);
    }

    interface Presenter extends IBasePresenter<View> {
        void requestAccountData();

        void coinToMoney();
    }
}
