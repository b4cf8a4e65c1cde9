/*
 * Shows the paged list of live streams for one matrix, built from the id, name, logo and user_self
 * set by newInstance. Like the other matrix lists, it keeps its inflated root and sets it up only
 * when needBuild is true. LiveListAdapter is built once over liveList, and loadData changes that
 * same list in place and then notifies the adapter. A refresh, started by pulling, by loadLazyData
 * or by an EventRefresh, asks for page 1 and replaces the list, and a load-more appends the next
 * page.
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

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.LiveDetailResp;
import com.ixnevex.matrixnum.binder.adapter.LiveListAdapter;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.config.callBack.BinderViewCallBack;
import com.ixnevex.matrixnum.event.EventRefresh;
import com.ixnevex.matrixnum.network.Api2;
import com.ixnevex.matrixnum.utils.Disposables;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Descripton: 媒体矩阵 直播列表
 */

public class MatrixLiveFragment extends LazyFragment {

    private LiveListAdapter liveListAdapter;
    private RecyclerView mRecycler;
    private RefreshLayout refreshLayout;

    private String logo;
    private String matrixName;
    private int mPage = 1;//    第几页
    private int matrixId;
    private View rootView;//根布局
    private boolean needBuild;
    private int userSelf = 0;
    /**
     * The adapter reads this list, so it is changed in place and never reassigned.
     */
    private List<LiveDetailResp.Live> liveList = new ArrayList<>();
    private Disposables disposables = new Disposables();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        needBuild = rootView == null;
        if (needBuild)
            rootView = inflater.inflate(R.layout.matrix_person_item, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (!needBuild) return;
        refreshLayout = (RefreshLayout) view;
        mRecycler = view.findViewById(R.id.recycler_view);

        Bundle bundle = getArguments();
        if (bundle != null) {
            matrixId = bundle.getInt("matrix_id");
            matrixName = bundle.getString("name");
            logo = bundle.getString("logo");
            userSelf = bundle.getInt("user_self");
        }

        initRefreshAndLoad(view.getContext());
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Logo, name, id and user_self are handed over once here, and the host activity must
        // implement BinderViewCallBack for the cast to work.
        liveListAdapter = new LiveListAdapter(liveList, logo, matrixName, matrixId, userSelf, (BinderViewCallBack) getActivity());
        mRecycler.setAdapter(liveListAdapter);
    }

    private void initRefreshAndLoad(Context context) {
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setFooterHeight(80f);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        refreshLayout.setDisableContentWhenRefresh(false);
        refreshLayout.setDisableContentWhenLoading(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            mPage = 1;
            loadData();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadData());
    }

    private void loadData() {
        Disposable disposable = Api2.getService().getMyList(ServerConfig.VERSION_URL, mPage, matrixId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(liveDetailResp -> {
                    // Every successful response advances mPage, even one with no items, and the
                    // footer is never set to its no-more-data state.
                    if (mPage == 1) {
                        refreshLayout.finishRefresh();
                        liveList.clear();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                    liveList.addAll(liveDetailResp.live);
                    liveListAdapter.notifyDataSetChanged();
                    mPage++;
                }, throwable -> {
                    // Failures end the refresh or load-more without the failed flag, and mPage
                    // stays the same, so a retry asks for the same page.
                    throwable.printStackTrace();
                    if (mPage == 1) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                });
        disposables.add(disposable);
    }


    @Override
    protected void loadLazyData() {
        // && binds tighter than ||: this refreshes a freshly built view, or a reused one whose
        // adapter is empty.
        if (needBuild || liveListAdapter != null && liveListAdapter.getItemCount() <= 0) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        disposables.clear();
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventRefresh eventRefresh) {
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * 创建实例
     */
    public static MatrixLiveFragment newInstance(int matrix_id, String name, String logo, int userSelf) {
        // The keys written here are the ones onViewCreated reads back.
        MatrixLiveFragment fragment = new MatrixLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("matrix_id", matrix_id);
        bundle.putString("name", name);
        bundle.putString("logo", logo);
        bundle.putInt("user_self", userSelf);
        fragment.setArguments(bundle);
        return fragment;
    }
}
