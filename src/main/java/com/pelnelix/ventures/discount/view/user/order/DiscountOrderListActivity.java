/*
 * Lists the user's orders in a RecyclerView with paged loading. requestData asks the presenter for
 * the first page. The adapter's listener calls loadMore for later pages. The presenter replies
 * through refreshData, whose flag decides whether the list is replaced or extended.
 */
package com.pelnelix.ventures.discount.view.user.order;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelnelix.ventures.discount.R;
import com.pelnelix.ventures.discount.adapter.DiscountOrderAdapter;
import com.pelnelix.ventures.discount.base.BaseActivity;
import com.pelnelix.ventures.discount.bean.DiscountOrderListBean;

import java.util.List;

public class DiscountOrderListActivity extends BaseActivity<DiscountOrderListContract.Presenter> implements DiscountOrderListContract.View {


    private DiscountOrderAdapter adapter;

    @Override
    protected void initPresenter() {
        mPresenter = new DiscountOrderListPresenter(this);
    }

    @Override
    protected void initView() {
        final RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DiscountOrderAdapter(this);
        // The adapter decides when to fire this; the presenter ignores calls when all orders are
        // loaded or a page request is still open.
        adapter.setListener(() -> mPresenter.loadMore());
        recyclerView.setAdapter(adapter);
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
    }

    @Override
    protected void requestData() {
        mPresenter.requestData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_discount_new_block_money;
    }

    @Override
    public void refreshData(List<DiscountOrderListBean.OrderBean> list, boolean addMore) {
        // true appends a later page; false replaces the list with a fresh first page.
        if (addMore) {
            adapter.addOrderList(list);
        } else {
            adapter.setOrderList(list);
        }
    }
}
