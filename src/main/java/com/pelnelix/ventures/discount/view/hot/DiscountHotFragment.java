/*
 * A lazily loaded fragment showing goods and banners in one RecyclerView, driven by
 * DiscountHotPresenter. newInstance stores an id in the arguments, initBundle reads it back, and
 * loadLazyData passes it to requestData along with a banner request. Card clicks open the card's
 * URL through AlibcTrade, and the adapter's loadMore callback goes to the presenter, which answers
 * with appended pages or hasLoadAll.
 */
package com.pelnelix.ventures.discount.view.hot;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.pelnelix.ventures.discount.R;
import com.pelnelix.ventures.discount.adapter.DiscountHotAdapter;
import com.pelnelix.ventures.discount.base.BaseLazyFragment;
import com.pelnelix.ventures.discount.bean.DiscountBannerBean;
import com.pelnelix.ventures.discount.bean.DiscountFavoritesGoodsBean;

import java.util.List;

public class DiscountHotFragment extends BaseLazyFragment<DiscountHotContract.Presenter> implements DiscountHotContract.View {

    private RecyclerView recyclerView;
    private DiscountHotAdapter adapter;
    /**
     * Stays null when the fragment has no arguments, since initBundle only assigns it when a
     * bundle exists.
     */
    private String id;

    public static DiscountHotFragment newInstance(String str) {
        DiscountHotFragment fragment = new DiscountHotFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", str);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initBundle() {
        super.initBundle();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Falls back to "" when the key is absent from the arguments.
            id = bundle.getString("id", "");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discount_new_hot_message;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new DiscountHotPresenter(getActivity());
    }

    @Override
    protected void initView() {
        // The layout has a sort row that this screen hides.
        rootView.findViewById(R.id.sort_ll).setVisibility(View.GONE);
        recyclerView = rootView.findViewById(R.id.discount_hot_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DiscountHotAdapter(getActivity());
        adapter.setClickListener(new DiscountHotAdapter.DiscountCardClickListener() {
            @Override
            public void onCardClick(String data) {
                AlibcShowParams alibcShowParams = new AlibcShowParams();
                alibcShowParams.setOpenType(OpenType.Auto);
                alibcShowParams.setClientType("taobao");
                alibcShowParams.setBackUrl("alisdk://");
                alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
                // The card's data string is used as the URL, and both trade callbacks ignore their
                // results.
                AlibcTrade.openByUrl(getActivity(), "", data, null, new WebViewClient(), new WebChromeClient(), alibcShowParams, null, null, new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) { }

                    @Override
                    public void onFailure(int i, String s) { }
                });
            }

            @Override
            public void loadMore() {
                mPresenter.loadMore();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadLazyData() {
        mPresenter.requestData(id);
        mPresenter.requestBanner();
    }

    @Override
    public void refreshGoodsList(List<DiscountFavoritesGoodsBean> mList, boolean hasMore) {
        // Later pages from loadMore are appended; the first page from requestData replaces
        // whatever the list held.
        if (hasMore) {
            adapter.addGoodsList(mList);
        } else {
            adapter.setGoodsList(mList);
        }
    }

    @Override
    public void refreshBanner(List<DiscountBannerBean> list) {
        adapter.setBannerList(list);
    }

    @Override
    public void hasLoadAll() {
        // The presenter's loadMore calls this synchronously once every item is loaded. If the
        // RecyclerView is mid-layout, the adapter update is posted to run after that pass.
        if (recyclerView.isComputingLayout()) {
            recyclerView.post(() -> adapter.setLoadAll(true));
        } else {
            adapter.setLoadAll(true);
        }
    }
}
