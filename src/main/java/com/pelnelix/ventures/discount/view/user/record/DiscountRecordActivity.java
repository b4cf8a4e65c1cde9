/*
 * Shows the user's withdrawal records in a scrolling list, with a header giving the total already
 * withdrawn, read from the stored account data. List requests go to DiscountRecordPresenter, which
 * calls refreshData with each page: the first page replaces the list and later pages are appended.
 */
package com.pelnelix.ventures.discount.view.user.record;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelnelix.ventures.discount.R;
import com.pelnelix.ventures.discount.adapter.DiscountRecordAdapter;
import com.pelnelix.ventures.discount.base.BaseActivity;
import com.pelnelix.ventures.discount.bean.DiscountWithdrawRecordBean;
import com.pelnelix.ventures.discount.model.sp.DiscountSpUtils;

import java.util.List;

public class DiscountRecordActivity extends BaseActivity<DiscountRecordContract.Presenter> implements DiscountRecordContract.View {
    private DiscountRecordAdapter adapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_discount_new_record;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new DiscountRecordPresenter(this);
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DiscountRecordAdapter(this);
        // The adapter calls this listener to ask for another page. The presenter ignores the call
        // when every record has arrived or a page is still pending.
        adapter.setListener(() -> mPresenter.loadMore());
        recyclerView.setAdapter(adapter);
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        TextView all = findViewById(R.id.withdraw_all);
        // %1.2f prints two decimals, so 12.5 shows as 12.50.
        all.setText(String.format("一共已提现到账%1.2f元", DiscountSpUtils.getAccountBean().getCash_withdrawal_money()));
    }

    @Override
    public void refreshData(List<DiscountWithdrawRecordBean.RecordBean> list, boolean isMore) {
        // isMore is true only for pages from loadMore, so a requestData result replaces any rows
        // shown before.
        if (isMore) {
            adapter.addRecordBeanList(list);
        } else {
            adapter.setRecordBeanList(list);
        }
    }

    @Override
    protected void requestData() {
        mPresenter.requestData();
    }
}
