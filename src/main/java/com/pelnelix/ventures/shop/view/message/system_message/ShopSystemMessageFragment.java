/*
 * Lists system notices in a pull-to-refresh RecyclerView backed by ShopSystemMessagePresenter.
 * Pulling down calls requestData, which reloads from the start; the adapter's loadMore callback
 * asks for the next page; both results come back through setNoticeList. Tapping a notice opens
 * ShopMessageDetailActivity with the notice's string in the "content" extra.
 */
package com.pelnelix.ventures.shop.view.message.system_message;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.adapter.ShopSystemMessageAdapter;
import com.pelnelix.ventures.shop.base.BaseFragment;
import com.pelnelix.ventures.shop.bean.NoticeList;
import com.pelnelix.ventures.shop.view.message.message_detail.ShopMessageDetailActivity;

import java.util.List;

public class ShopSystemMessageFragment extends BaseFragment<ShopSystemMessageContract.Presenter> implements ShopSystemMessageContract.View {
    private ShopSystemMessageAdapter adapter;
    private SwipeRefreshLayout refreshLayout;

    @Override
    protected void initPresenter() {
        mPresenter = new ShopSystemMessagePresenter(getActivity());
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.list_rv);
        adapter = new ShopSystemMessageAdapter(getActivity());
        adapter.setClickListener(new ShopSystemMessageAdapter.OnClickListener() {
            @Override
            public void onClickListener(String data) {
                Intent intent = new Intent(getActivity(), ShopMessageDetailActivity.class);
                // The detail screen parses this extra as a JSON NoticeBean, so data must be in
                // that form.
                intent.putExtra("content", data);
                startActivity(intent);
            }

            @Override
            public void loadMore() {
                // The presenter returns without a request once every notice it was told about has
                // been loaded.
                mPresenter.getNoticeList(true);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout = rootView.findViewById(R.id.swipe_layout);
        refreshLayout.setOnRefreshListener(this::requestData);
    }

    @Override
    public void setNoticeList(List<NoticeList.NoticeBean> noticeList, boolean isAdd) {
        // Clears the refresh spinner on any result, whether it came from a pull-down or from
        // paging.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // isAdd echoes the request: true appends the page, false replaces the whole list.
        if (isAdd) {
            adapter.addList(noticeList);
        } else {
            adapter.setList(noticeList);
        }
    }

    @Override
    public void requestData() {
        mPresenter.getNoticeList(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_list;
    }
}
