/*
 * Shows the paged gold-coin records for the matrix id passed in the arguments, in a
 * pull-to-refresh list with a manual load-more footer. The refresh listener sets mPage to 1 before
 * calling loadData. The load-more listener calls loadData with the page that follows the last one
 * loaded. Responses replace the list on page 1, append on later pages, and advance mPage. The
 * first load starts from loadLazyData through autoRefresh.
 */
package com.ixnevex.matrixnum.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.CoinResp;
import com.ixnevex.matrixnum.binder.adapter.GoldRecordAdapter;
import com.ixnevex.matrixnum.network.Api;
import com.ixnevex.matrixnum.utils.Disposables;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 金币记录
 */

public class GoldRecordFragment extends LazyFragment {
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecycler;
    /**
     * Next page to request; a refresh sets it to 1 and each successful response raises it by one.
     */
    private int mPage = 1;
    /**
     * The adapter holds this same list instance and is notified after each change.
     */
    private List<CoinResp.GoldCoin> goldCoinList = new ArrayList<>();
    private GoldRecordAdapter recordAdapter;
    private View rootView;
    private boolean needBuild;
    private Disposables disposables = new Disposables();
    private int matrixId;

    public static GoldRecordFragment newInstance(int matrixId) {
        GoldRecordFragment myFragment = new GoldRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("matrix_id", matrixId);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // needBuild is true only when this call inflates a new root; later calls return the kept
        // view.
        needBuild = rootView == null;
        if (needBuild) {
            rootView = inflater.inflate(R.layout.layout_gold_record, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup is skipped when the kept view is reused, because its adapter and listeners are
        // already attached.
        if (!needBuild) {
            return;
        }

        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRecycler = view.findViewById(R.id.recycler_gold);

        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recordAdapter = new GoldRecordAdapter(goldCoinList);
        mRecycler.setAdapter(recordAdapter);
        initRefreshAndLoad(view.getContext());
        // matrixId is read after the refresh listeners are set, but before any request, since
        // loading only starts from loadLazyData.
        Bundle bundle = getArguments();
        if (bundle != null) {
            matrixId = bundle.getInt("matrix_id");
        }
    }

    private void initRefreshAndLoad(Context context) {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(context));
        mRefreshLayout.setFooterHeight(80);
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        mRefreshLayout.setDisableContentWhenRefresh(false);
        mRefreshLayout.setDisableContentWhenLoading(false);
        // Setting mPage to 1 makes loadData clear the old rows when the response arrives.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPage = 1;
            loadData();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadData();
        });
    }


    /**
     * Requests the coin records for matrixId at page mPage on an IO thread and handles the result
     * on the main thread.
     */
    private void loadData() {
        Disposable disposable = Api.getInstance().service.getCoinList(matrixId, mPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(goldCoinResp -> {
                    // mPage still names the requested page here, so the matching indicator is
                    // stopped and page 1 replaces the list.
                    if (mPage == 1) {
                        mRefreshLayout.finishRefresh();
                        goldCoinList.clear();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                    goldCoinList.addAll(goldCoinResp.goldCoin);
                    recordAdapter.notifyDataSetChanged();
                    // Incremented after appending, so the next load-more fetches the following
                    // page.
                    mPage++;
                }, throwable -> {
                    // On failure the list and mPage stay as they are, so a retry asks for the same
                    // page again.
                    throwable.printStackTrace();
                    if (mPage == 1) {
                        mRefreshLayout.finishRefresh();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                });
        disposables.add(disposable);
    }

    @Override
    protected void loadLazyData() {
        // Refreshes on the first build, or on a later visible pass when the adapter has no items.
        if (needBuild || (recordAdapter != null && recordAdapter.getItemCount() <= 0)) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDetach() {
        // The view is kept across onDestroyView, so requests are cancelled at detach.
        disposables.clear();
        super.onDetach();
    }
}
