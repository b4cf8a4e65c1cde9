/*
 * Pairs the task screen with its presenter, which loads rules and account, claims the new-user
 * gift and uploads profile fields. The view has callbacks for the rules, the initial account, and
 * an account returned after a reward.
 */
package com.pelnelix.ventures.discount.view.message.task;

import com.pelnelix.ventures.discount.base.IBasePresenter;
import com.pelnelix.ventures.discount.base.IBaseView;
import com.pelnelix.ventures.discount.bean.DiscountAccountBean;
import com.pelnelix.ventures.discount.bean.DiscountRuleBean;

public interface DiscountTaskContract {

    public interface View extends IBaseView {
        public void refreshTask(DiscountRuleBean ruleBean);

        public void refreshReward(DiscountAccountBean accountBean);

        public void refreshUserMessage(DiscountAccountBean accountBean);
    }

    public interface Presenter extends IBasePresenter<View> {

        public void requestMessage();

        public void receiveNewGift();

        /**
         * Callers pass one field and null for the other two.
         */
        public void updateInfo(String mobile, String sex, String birthday);
    }
}
