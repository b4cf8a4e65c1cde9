/*
 * Pairs the rule screen with its presenter: one request for the rule explanation, answered by a
 * single view callback that carries the bean.
 */
package com.pelnelix.ventures.discount.view.message.rule;

import com.pelnelix.ventures.discount.base.IBasePresenter;
import com.pelnelix.ventures.discount.base.IBaseView;
import com.pelnelix.ventures.discount.bean.DiscountRuleExplainBean;

public interface DiscountRuleContract {

    public interface View extends IBaseView {
        public void refreshRuleMessage(DiscountRuleExplainBean bean);
    }

    public interface Presenter extends IBasePresenter<View> {

        public void requestRuleMessage();
    }
}
