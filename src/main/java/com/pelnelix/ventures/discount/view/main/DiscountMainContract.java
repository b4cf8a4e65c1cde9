/*
 * Pairs the discount home screen's view callbacks with the presenter requests that produce them:
 * checkLogin, getRuleInfo and requestCategoryList answer through userDataFinish, ruleInfoFinish
 * and refreshCategoryList, and a logout reaches the view as loginChange.
 */
package com.pelnelix.ventures.discount.view.main;

import com.pelnelix.ventures.discount.base.IBasePresenter;
import com.pelnelix.ventures.discount.base.IBaseView;
import com.pelnelix.ventures.discount.bean.DiscountCategoryListBean;
import com.pelnelix.ventures.discount.bean.DiscountRuleBean;

public interface DiscountMainContract {

    interface View extends IBaseView {

        void loginChange();

        void ruleInfoFinish(DiscountRuleBean ruleBean);

        void userDataFinish();

        void refreshCategoryList(DiscountCategoryListBean bean);

    }

    interface Presenter extends IBasePresenter<View> {

        void checkLogin();

        void getRuleInfo();

        void requestAccountInfo();

        void receiveDayReward(int getNum);

        void requestCategoryList();

        void receiveNewGift();
    }

}
