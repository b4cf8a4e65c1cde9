/*
 * Loads the rule explanation from DiscountModel and forwards it to the view. No paging or cached
 * state is kept, so each requestRuleMessage call issues a fresh request.
 */
package com.pelnelix.ventures.discount.view.message.rule;

import android.content.Context;

import com.pelnelix.ventures.discount.base.BasePresenter;
import com.pelnelix.ventures.discount.base.RxDiscountBaseCallback;
import com.pelnelix.ventures.discount.bean.DiscountRuleExplainBean;
import com.pelnelix.ventures.discount.model.server.DiscountModel;
import com.pelnelix.ventures.discount.model.server.DiscountModelImpl;

public class DiscountRulePresenter extends BasePresenter<DiscountRuleContract.View>
        implements DiscountRuleContract.Presenter {

    private Context mContext;
    private DiscountModel mModel;

    public DiscountRulePresenter(Context context) {
        this.mContext = context;
        mModel = DiscountModelImpl.getInstance(mContext);
    }

    @Override
    public void requestRuleMessage() {
        mModel.getRuleExplain(new RxDiscountBaseCallback<DiscountRuleExplainBean>(mContext) {
            @Override
            public void onNext(Object o, String s, int i, long l, DiscountRuleExplainBean bean) {
                // A response that arrives while mView is null is dropped instead of updating a
                // missing view.
                if (mView != null) {
                    mView.refreshRuleMessage(bean);
                }
            }
        });
    }
}
