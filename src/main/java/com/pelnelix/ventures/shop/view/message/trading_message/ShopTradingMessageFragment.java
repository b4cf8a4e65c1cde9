/*
 * Lists order-related messages in a pull-to-refresh RecyclerView backed by
 * ShopTradingMessagePresenter. Pull-down reloads from the start, and reaching the bottom of the
 * list asks for the next page; results arrive through setData. Tapping a message marks it read and
 * opens the order's detail screen, and a long press offers to delete it after a confirmation
 * dialog.
 */
package com.pelnelix.ventures.shop.view.message.trading_message;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.adapter.ShopTradingAdapter;
import com.pelnelix.ventures.shop.base.BaseFragment;
import com.pelnelix.ventures.shop.bean.OrderMessageList;
import com.pelnelix.ventures.shop.view.order.order_detail.ShopOrderDetailActivity;

import java.util.List;

public class ShopTradingMessageFragment extends BaseFragment<ShopTradingMessageContract.Presenter> implements ShopTradingMessageContract.View {
    private ShopTradingAdapter adapter;
    private SwipeRefreshLayout refreshLayout;

    @Override
    protected void initPresenter() {
        mPresenter = new ShopTradingMessagePresenter(getActivity());
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.list_rv);
        adapter = new ShopTradingAdapter(getActivity());
        adapter.setClickListener(new ShopTradingAdapter.OnClickListener() {
            @Override
            public void onClickListener(String orderId, int messageId) {
                // The read mark is sent before the detail screen opens, and the fragment does not
                // wait for its result.
                mPresenter.readMessage(messageId);
                Intent intent = new Intent(getActivity(), ShopOrderDetailActivity.class);
                intent.putExtra("order_id", orderId);
                startActivity(intent);
            }

            @Override
            public void onLongClickListener(int messageId, int position) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("删除该消息吗？")
                        .setPositiveButton("确认", (dialogInterface, i) -> {
                            // The row is removed locally right after the delete request is sent,
                            // using the position captured at long-press time, without waiting for
                            // the server reply.
                            mPresenter.deleteMessage(messageId);
                            adapter.removeItem(position);
                            dialogInterface.dismiss();
                        })
                        .setNegativeButton("取消", (dialogInterface, i) -> dialogInterface.dismiss());
                builder.create().show();
            }
        });

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // canScrollVertically(1) is false once the list cannot move further down, so each
                // time scrolling settles at the bottom a next page is requested; the presenter
                // ignores it once offset reaches total.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !rv.canScrollVertically(1)) {
                    mPresenter.requestData(true);
                }
            }
        });

        refreshLayout = rootView.findViewById(R.id.swipe_layout);
        refreshLayout.setOnRefreshListener(this::requestData);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_list;
    }

    @Override
    public void setData(List<OrderMessageList.OrderMessageInfo> infoList, boolean isMore) {
        // Clears the refresh spinner whichever kind of request produced the data.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // isMore true appends the page to the adapter, false replaces its contents.
        if (isMore) {
            adapter.addInfoList(infoList);
        } else {
            adapter.setInfoList(infoList);
        }
    }

    @Override
    public void requestData() {
        mPresenter.requestData(false);
    }
}
