/*
 * Pairs the withdrawal screen with its presenter: the presenter binds an Alipay account or submits
 * a withdrawal amount, and the view gets back the updated account for each.
 */
package com.pelnelix.ventures.discount.view.user.withdraw;

import com.pelnelix.ventures.discount.base.IBasePresenter;
import com.pelnelix.ventures.discount.base.IBaseView;
import com.pelnelix.ventures.discount.bean.DiscountAccountBean;

public interface DiscountWithdrawChargeContract {
    interface Presenter extends IBasePresenter<View> {
        void bindAliAccount(String account, String realName);
        void cashWithdrawMoney(float amount);
    }

    interface View extends IBaseView {
        void refreshAccountInfo(DiscountAccountBean bean);
        void cashFinish(DiscountAccountBean bean);
    }
}
