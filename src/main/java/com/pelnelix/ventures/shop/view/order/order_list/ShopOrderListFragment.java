/*
 * Shows one order status's orders in a pull-to-refresh RecyclerView and sends taps on a row to the
 * detail or payment screens. The status given to newInstance travels in the arguments into the
 * presenter, which loads data and calls refreshOrderData back. The first load waits until both
 * onActivityCreated and a visible hint have arrived, in either order. Later loads come from swipe
 * refresh or the adapter's loadMore. An idle handler on the message queue keeps asking the adapter
 * to refresh its times until onDestroy clears isShow.
 */
package com.pelnelix.ventures.shop.view.order.order_list;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.adapter.ShopOrderListAdapter;
import com.pelnelix.ventures.shop.base.BaseFragment;
import com.pelnelix.ventures.shop.bean.OrderList;
import com.pelnelix.ventures.shop.view.order.order_detail.ShopOrderDetailActivity;
import com.pelnelix.ventures.shop.view.shopping.pay.ShopPayActivity;

/**
 * 订单列表UI
 */
public class ShopOrderListFragment extends BaseFragment<ShopOrderListPresenter> implements ShopOrderListContract.View {
    private SwipeRefreshLayout refreshLayout;
    private ShopOrderListAdapter adapter;
    //UI界面是否已经可见
    private boolean isUIVisible;
    //UI界面是否已经加载完成
    private boolean isActivityCreated;
    private View emptyView;
    /**
     * Read by the idle handler and cleared in onDestroy; volatile makes that write visible to any
     * thread that reads the flag.
     */
    private volatile boolean isShow = true;

    public static ShopOrderListFragment newInstance(int status) {
        ShopOrderListFragment fragment = new ShopOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initPresenter() {
        Bundle bundle = getArguments();
        int status = -1;
        // Missing arguments leave status at -1, which the presenter then sends as the status
        // filter.
        if (bundle != null) status = bundle.getInt("status", -1);
        mPresenter = new ShopOrderListPresenter(getContext(), status);
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = rootView.findViewById(R.id.list_rv);
        adapter = new ShopOrderListAdapter(getContext());
        adapter.setClickListener(new ShopOrderListAdapter.OnClickListener() {
            @Override
            public void onClickListener(String orderId) {
                Intent intent = new Intent(getActivity(), ShopOrderDetailActivity.class);
                intent.putExtra("order_id", orderId);
                startActivity(intent);
            }

            @Override
            public void goPayClickListener(String orderId, float cost, long createTime) {
                Intent intent = new Intent(getActivity(), ShopPayActivity.class);
                intent.putExtra("order_id", orderId);
                intent.putExtra("cost", cost);
                intent.putExtra("create_time", createTime);
                startActivity(intent);
            }

            @Override
            public void orderOverTime(String orderId) {
                // The presenter sends the cancel with no callback, so the list is not reloaded
                // here after the order is cancelled.
                mPresenter.cancelOrder(orderId);
            }

            @Override
            public void loadMore() {
                // The presenter returns early once its offset has reached the server total, so
                // repeated calls at the end of the list send no request.
                mPresenter.requestOrderData(true);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout = rootView.findViewById(R.id.swipe_layout);
        // A swipe asks the presenter for a fresh load from offset zero, which replaces the list
        // instead of appending to it.
        refreshLayout.setOnRefreshListener(this::loadLazyData);

        ImageView emptyImage = rootView.findViewById(R.id.empty_iv);
        TextView emptyText = rootView.findViewById(R.id.empty_tv);
        emptyImage.setImageResource(R.mipmap.illustration_order_empty);
        emptyText.setText("暂无订单");
        emptyView = rootView.findViewById(R.id.empty_ll);

        // Runs each time the current thread's message queue goes idle; returning isShow keeps the
        // handler registered while true and removes it once onDestroy sets it false.
        Looper.myQueue().addIdleHandler(() -> {
            if (adapter != null && isShow) adapter.refreshTime();
            return isShow;
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_list;
    }

    @Override
    public void refreshOrderData(OrderList orderList, long serverTime, boolean isAdd) {

        // Stops the spinner whether the response answers a swipe or a page load.
        if (refreshLayout != null && refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(false);
        if (isAdd) adapter.addOrderBeanList(orderList.getList(), serverTime);
        else adapter.setOrderBeanList(orderList.getList(), serverTime);
        // Checks the adapter's count after merging, so an empty extra page keeps the rows already
        // shown visible.
        if (adapter.getItemCount() == 0) emptyView.setVisibility(View.VISIBLE);
        else emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isActivityCreated = true;
        lazyInit();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //若果需要在 View 中进行某些初始化操作，需要保证 View 已经初始化完毕
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyInit();
        } else {
            isUIVisible = false;
        }
    }

    /**
     * 执行延迟加载
     */
    private void lazyInit() {
        // Example: setUserVisibleHint(true) before onActivityCreated only sets isUIVisible; the
        // later onActivityCreated then finds both flags set and loads.
        if (isActivityCreated && isUIVisible) {
            loadLazyData();
            //数据只加载一次 恢复标志位
            isActivityCreated = false;
            isUIVisible = false;
        }
    }

    public void loadLazyData() {
        mPresenter.requestOrderData(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isShow = false;
    }
}
