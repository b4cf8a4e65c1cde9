/*
 * Fragment showing one filtered list of wallet transactions in a RecyclerView, with
 * pull-to-refresh, paging and an empty-state view. Refresh calls presenter.requestData, which
 * reloads from the start and answers through setData. The adapter's loadMore callback goes to
 * presenter.loadMore, which answers through addData. Tapping a row opens PurseDetailActivity with
 * that row serialized as JSON.
 */
package com.pelnelix.ventures.shop.view.user.purse_list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.adapter.ShopPurseAdapter;
import com.pelnelix.ventures.shop.base.BaseFragment;
import com.pelnelix.ventures.shop.bean.TradeList;
import com.pelnelix.ventures.shop.view.user.purse_detail.PurseDetailActivity;

import java.util.List;

public class ShopPurseListFragment extends BaseFragment<ShopPurseListContract.Presenter> implements ShopPurseListContract.View {


    private ShopPurseAdapter adapter;

    private View emptyView;

    /**
     * List filter for this fragment, read from the arguments in initView. It stays 0 (all) when no
     * arguments are set.
     */
    private int type = 0;


    private SwipeRefreshLayout refreshLayout;

    /**
     * The type is stored in the arguments bundle rather than a field, so the framework restores it
     * when the fragment is recreated.
     */
    public static ShopPurseListFragment newInstance(int type) {
        ShopPurseListFragment shopPurseListFragment = new ShopPurseListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        shopPurseListFragment.setArguments(bundle);
        return shopPurseListFragment;
    }

    @Override
    protected void initPresenter() {
        // The presenter uses the host activity as its context, and that context is passed on to
        // the model and to callbacks.
        mPresenter = new ShopPurseListPresenter(getActivity());
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type", 0);
        }


        RecyclerView listView = (RecyclerView) rootView.findViewById(R.id.list_rv);
        listView.setBackgroundColor(getResources().getColor(R.color.shop_white));

        adapter = new ShopPurseAdapter(getActivity());
        // Rows are passed to the detail screen as Gson JSON under "bean", the key
        // PurseDetailActivity reads. Load-more requests are forwarded with this fragment's type.
        adapter.setClickListener(new ShopPurseAdapter.OnClickListener() {
            @Override
            public void onClickListener(TradeList.TradeBean bean) {
                Intent intent = new Intent(getActivity(), PurseDetailActivity.class);
                intent.putExtra("bean", new Gson().toJson(bean));
                startActivity(intent);

            }

            @Override
            public void loadMore() {
                mPresenter.loadMore(type);
            }
        });
        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        ImageView emptyIv = (ImageView) rootView.findViewById(R.id.empty_iv);
        TextView emptyTv = (TextView) rootView.findViewById(R.id.empty_tv);

        emptyIv.setImageResource(R.mipmap.illustration_purse_empty);
        emptyTv.setText("暂无余额账单");

        emptyView = rootView.findViewById(R.id.empty_ll);

        refreshLayout  = rootView.findViewById(R.id.swipe_layout);

        // Pull-to-refresh goes through requestData, which makes the presenter reset paging and
        // replace the list.
        refreshLayout.setOnRefreshListener(this::requestData);
    }

    @Override
    public void setData(List<TradeList.TradeBean> list) {
        // Stops the refresh spinner only on a full reload, since setData is the response to
        // requestData.
        if (refreshLayout != null && refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(false);
        }
        adapter.setData(list);
        // The empty view depends on the adapter's count after the replace, so an empty first page
        // shows it.
        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void addData(List<TradeList.TradeBean> list) {
        // Appending neither stops the spinner nor changes the empty view.
        adapter.addData(list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_list;
    }

    /**
     * Asks for the first page of this fragment's type.
     */
    @Override
    public void requestData() {
        mPresenter.requestData(type);
    }
}
