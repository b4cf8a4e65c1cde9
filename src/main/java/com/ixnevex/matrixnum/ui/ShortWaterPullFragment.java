/*
 * Shows video items in a two-column staggered grid inside a pull-to-refresh layout, and loads them
 * a page at a time. The root view is kept across view recreation. needBuild marks the first
 * inflation, so the grid, adapter and refresh setup run only then. mPage starts at 1, goes back to
 * 1 on refresh and grows by one after each successful response. Page 1 replaces the list and later
 * pages add to it. A matrix_id above 0 from the arguments loads that matrix's videos. Otherwise it
 * loads all shorts, ten per page.
 */
package com.ixnevex.matrixnum.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.VideoItem;
import com.ixnevex.matrixnum.binder.adapter.ShortWaterAdapter;
import com.ixnevex.matrixnum.network.Api;
import com.ixnevex.matrixnum.utils.Disposables;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ShortWaterPullFragment extends LazyFragment {

    /**
     * True only when onCreateView has just inflated a new root. onViewCreated and loadLazyData
     * both read it.
     */
    private boolean needBuild;

    /**
     * The next page to request. Responses move it forward, and errors leave it as it is, so the
     * next pull asks for the same page again.
     */
    private int mPage = 1;

    private int matrixId;

    private Disposables disposables = new Disposables();

    private View rootView;
    private List<VideoItem> videoItemList = new ArrayList<>();

    private ShortWaterAdapter shortWaterAdapter;

    private RecyclerView mRecyclerView;

    private SmartRefreshLayout refreshLayout;


    /**
     * Puts matrixId into the arguments as matrix_id. A fragment made with the plain constructor
     * has no arguments, so its matrixId stays 0 and it loads all shorts.
     */
    public static ShortWaterPullFragment newInstance(int matrixId) {
        ShortWaterPullFragment shortWaterFragment = new ShortWaterPullFragment();

        Bundle args = new Bundle();
        args.putInt("matrix_id",matrixId);
        shortWaterFragment.setArguments(args);
        return shortWaterFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Returns the same root after the first inflation, so the grid and its loaded items
        // survive view recreation.
        needBuild = rootView == null;
        if (needBuild) {
            rootView = inflater.inflate(R.layout.matrix_water_full_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root is being reused and is already set up, so setting it up again would add a
        // second scroll listener and replace the adapter.
        if (!needBuild) {
            return;
        }
        mRecyclerView = view.findViewById(R.id.water_recycler);
        // The layout's root view has to be a SmartRefreshLayout.
        refreshLayout = (SmartRefreshLayout) view;


        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With no gap handling, the grid does not reflow spans by itself. The scroll listener
        // below does that when needed.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);


        ((DefaultItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator)mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        // Removing the animator means list updates are drawn at once, with no change animations.
        mRecyclerView.setItemAnimator(null);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // One slot for each of the two spans. The spans are assigned again only when
                // scrolling stops and item 1 is the first fully visible item in either column.
                int[] firstVisibleItemPositions = new int[2];
                firstVisibleItemPositions = layoutManager.findFirstCompletelyVisibleItemPositions(firstVisibleItemPositions);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (firstVisibleItemPositions[0] == 1 || firstVisibleItemPositions[1] == 1)) {
                    //防止item留白
                    layoutManager.invalidateSpanAssignments();
                }
            }
        });


        layoutManager.setAutoMeasureEnabled(true);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);

        Bundle bundle= getArguments();
        if (bundle != null){
            // If matrix_id is missing, getInt returns 0, which chooses loadAllShorts.
            matrixId = bundle.getInt("matrix_id");
        }

        // The adapter is given videoItemList itself, so the loaders change that list and then
        // notify the adapter.
        shortWaterAdapter = new ShortWaterAdapter(getContext(), videoItemList,3,1,matrixId);

        mRecyclerView.setAdapter(shortWaterAdapter);


        initRefreshAndLoad(view.getContext());
    }


    private void initRefreshAndLoad(Context context) {

        //设置 Header 为 经典 样式
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));

        //设置 Footer 为 经典 样式
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setFooterHeight(80);
        // Load-more runs only when the user pulls up, not on reaching the end of the list.
        refreshLayout.setEnableAutoLoadMore(false);
        //加载完成时是否滚动显示新内容
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        //刷新时内容是否固定
        refreshLayout.setDisableContentWhenRefresh(false);
        //加载更多时内容是否固定
        refreshLayout.setDisableContentWhenLoading(false);
        //上下拉监听
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // A refresh starts again from page 1, so the response handler clears the list before
            // adding.
            mPage = 1;
            if (matrixId >0){
                loadData();
            }else {
                loadAllShorts();
            }


        });
        // Load-more asks for the current mPage, which the last successful response already moved
        // forward.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (matrixId >0){
                loadData();
            }else {
                loadAllShorts();
            }
        });
    }

    /**
     * Fetches one page of ten shorts. An empty or missing page marks the footer as having no more
     * data and leaves the list unchanged, but mPage still goes up.
     */
    private void loadAllShorts() {

        Api.getInstance().service.shortVideos(mPage,10).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(allShortsResp -> {
            if (mPage == 1) {
                refreshLayout.finishRefresh();
                videoItemList.clear();
            } else {
                refreshLayout.finishLoadMore();
            }
            if (allShortsResp.data == null || allShortsResp.data.videoItems == null || allShortsResp.data.videoItems.isEmpty()) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }else {
                shortWaterAdapter.setmPage(mPage);
                videoItemList.addAll(allShortsResp.data.videoItems);
                shortWaterAdapter.notifyDataSetChanged();
            }
            mPage++;

        },e ->{
            // On failure only the refresh or load-more animation that is running is finished. The
            // list and mPage stay as they were.
            if (mPage == 1) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
        });
    }


    /**
     * Fetches a page of the matrix's videos. Unlike loadAllShorts, it has no check for an empty
     * page, so the footer is never marked as having no more data.
     */
    private void loadData() {

        Disposable disposable = Api.getInstance().service.getShortVideoByMatrix(matrixId,mPage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(personShortResp -> {

            if (mPage == 1) {
                refreshLayout.finishRefresh();
                videoItemList.clear();
            } else {
                refreshLayout.finishLoadMore();

            }

            shortWaterAdapter.setmPage(mPage);
            videoItemList.addAll(personShortResp.videoItemList);
            shortWaterAdapter.notifyDataSetChanged();
            mPage++;

        },e ->{
            e.printStackTrace();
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
        // Starts a refresh on the first build or when the adapter is empty. autoRefresh calls the
        // refresh listener, so loading always starts from page 1.
        if (needBuild || (shortWaterAdapter != null && shortWaterAdapter.getItemCount() <= 0)) {
            refreshLayout.autoRefresh();
        }

    }

    @Override
    public void onDestroyView() {


        // Cancels matrix video requests that are still running, so their handlers do not touch
        // views after the view is destroyed.
        disposables.clear();

        super.onDestroyView();

    }
}
