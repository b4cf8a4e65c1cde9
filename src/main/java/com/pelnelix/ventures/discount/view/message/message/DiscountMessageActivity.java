/*
 * Shows a paged list of discount messages and can open the rule screen. The activity builds the
 * list and leaves every fetch to DiscountMessagePresenter. The presenter answers through
 * refreshMessageList, with a flag that says whether the rows replace the list or extend it.
 */
package com.pelnelix.ventures.discount.view.message.message;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pelnelix.ventures.discount.R;
import com.pelnelix.ventures.discount.adapter.DiscountMessageAdapter;
import com.pelnelix.ventures.discount.base.BaseActivity;
import com.pelnelix.ventures.discount.bean.DiscountMessageBean;
import com.pelnelix.ventures.discount.view.message.rule.DiscountRuleActivity;

import java.util.List;

public class DiscountMessageActivity extends BaseActivity<DiscountMessageContract.Presenter> implements DiscountMessageContract.View {

    private DiscountMessageAdapter adapter;

    @Override
    protected void initPresenter() {
        mPresenter = new DiscountMessagePresenter(this);
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new DiscountMessageAdapter(this);
        // The adapter calls back here when it wants more rows; the presenter's offset, total and
        // in-flight flag decide whether a page is actually requested.
        adapter.setListener(() -> {
            mPresenter.loadMore();
        });
        recyclerView.setAdapter(adapter);

        findViewById(R.id.back_iv).setOnClickListener(view -> finish());
        findViewById(R.id.rule_tv).setOnClickListener(view -> {
            startActivity(new Intent(this, DiscountRuleActivity.class));
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_discount_new_message_list;
    }

    @Override
    protected void requestData() {
        // First load: the presenter resets its offset to 0 and asks for 10 rows.
        mPresenter.requestMessageList();
    }

    @Override
    public void refreshMessageList(List<DiscountMessageBean> beans, boolean isLoadMore) {
        // A load-more page is appended after the rows already shown, while the first page replaces
        // whatever the adapter held.
        if (isLoadMore) {
            adapter.addMessageList(beans);
        } else {
            adapter.setMessageList(beans);
        }
    }
}
