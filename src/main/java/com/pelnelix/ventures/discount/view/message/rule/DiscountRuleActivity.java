/*
 * Shows the discount rule text: on a data request the presenter fetches the rule explanation and
 * hands it back, and the activity renders its value as HTML.
 */
package com.pelnelix.ventures.discount.view.message.rule;

import android.text.Html;
import android.widget.TextView;

import com.pelnelix.ventures.discount.R;
import com.pelnelix.ventures.discount.base.BaseActivity;
import com.pelnelix.ventures.discount.bean.DiscountRuleExplainBean;

public class DiscountRuleActivity extends BaseActivity<DiscountRuleContract.Presenter> implements DiscountRuleContract.View {

    @Override
    protected void initPresenter() {
        mPresenter = new DiscountRulePresenter(this);
    }

    @Override
    protected void initView() {
        findViewById(R.id.back_iv).setOnClickListener(view -> finish());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_discount_new_rule;
    }

    @Override
    protected void requestData() {
        mPresenter.requestRuleMessage();
    }

    @Override
    public void refreshRuleMessage(DiscountRuleExplainBean bean) {
        TextView ruleTV = (TextView) findViewById(R.id.rule_tv);
        // Html.fromHtml turns the server's markup into styled text, so tags in the value show as
        // formatting rather than literally.
        ruleTV.setText(Html.fromHtml(bean.getValue()));
    }
}
