/*
 * Shows a two-column staggered grid of video items for a group or a topic, with pull-to-refresh
 * and a manual load-more footer. The arguments give the class type, type and id. The member id
 * comes from the stored user, or 0 when no user is stored. Each response fills the grid and also
 * pushes the follow state and join count to the host ShortClassActivity, so this fragment must be
 * hosted by that activity. A refresh sets mPage to 1, load-more continues from the next page, and
 * the first load starts from loadLazyData.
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
import com.ixnevex.matrixnum.ui.activity.ShortClassActivity;
import com.ixnevex.matrixnum.utils.Disposables;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组 和 话题。
 */

public class GroupTopicShortListFragment extends LazyFragment {
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout refreshLayout;
    private ShortClassActivity shortClassActivity;
    /**
     * clsType, type and id_2 come from the arguments and are sent with every request; memberId is
     * the stored user's id or 0; mPage is the next page to fetch.
     */
    private int type, clsType, id_2, memberId, mPage = 1;
    private Disposables disposables = new Disposables();
    private ShortWaterAdapter shortWaterAdapter;
    private List<VideoItem> videoItemList = new ArrayList<>();
    private View rootView;
    private TMUser tmUser;
    private boolean needBuild;

    public static GroupTopicShortListFragment newInstance(int clsType, int type, int id_2) {
        // The values are stored under "cls", "type" and "id", which onViewCreated reads back.
        GroupTopicShortListFragment fragmentB = new GroupTopicShortListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cls", clsType);
        bundle.putInt("type", type);
        bundle.putInt("id", id_2);
        fragmentB.setArguments(bundle);
        return fragmentB;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        needBuild = rootView == null;
        if (needBuild) {
            rootView = inflater.inflate(R.layout.matrix_water_full_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!needBuild) {
            return;
        }

        mRecyclerView = view.findViewById(R.id.water_recycler);
        // The inflated root is itself the SmartRefreshLayout, so the layout's top element must be
        // of that type for this cast to succeed.
        refreshLayout = (SmartRefreshLayout) view;
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Gap strategy 0 is GAP_HANDLING_NONE, so the manager does not move items between columns
        // on its own; the scroll listener below does that by hand.
        layoutManager.setGapStrategy(0);
        //关闭动画，这样就不会闪了。一奇怪的设置
        ((DefaultItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The change duration is set on the default animator, and the next line then removes the
        // animator entirely, so no item animations run at all.
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The array has one slot per column, matching the span count of 2.
                int[] firstVisibleItems = new int[2];
                firstVisibleItems = layoutManager.findFirstCompletelyVisibleItemPositions(firstVisibleItems);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When scrolling stops and position 1 is the first fully visible item in
                    // either column, the span assignments are recomputed so items near the top
                    // settle into their columns.
                    if (firstVisibleItems[0] == 1 || firstVisibleItems[1] == 1) {
                        layoutManager.invalidateSpanAssignments();
                    }
                }
            }
        });
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            clsType = bundle.getInt("cls");
            type = bundle.getInt("type");
            id_2 = bundle.getInt("id");
        }
        tmUser = TMSharedPUtil.getTMUser(getActivity());
        // With no stored user, member id 0 is sent with the requests.
        if (tmUser == null) {
            memberId = 0;
        } else {
            memberId = tmUser.getMember_id();
        }
        // The adapter holds this same videoItemList instance and receives the ids the requests
        // use.
        shortWaterAdapter = new ShortWaterAdapter(getContext(), videoItemList, clsType, type, id_2);
        mRecyclerView.setAdapter(shortWaterAdapter);
        // This cast fails if the hosting activity is not a ShortClassActivity; loadData relies on
        // it for every response.
        shortClassActivity = (ShortClassActivity) getActivity();
        initRefreshAndLoad(view.getContext());
    }

    private void initRefreshAndLoad(Context context) {
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setFooterHeight(80);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        refreshLayout.setDisableContentWhenRefresh(false);
        refreshLayout.setDisableContentWhenLoading(false);
        // Setting mPage to 1 makes the next response replace the grid instead of appending to it.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            mPage = 1;
            loadData();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout1 -> loadData());
    }

    private void loadData() {
        // Sends the ids and the member id with page mPage on an IO thread, and handles the
        // response on the main thread.
        Disposable disposable = Api.getInstance().service.getShotVideoList(clsType, type, memberId, id_2, mPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shotVideoList -> {
                    // mPage still names the requested page here, so page 1 stops the refresh
                    // indicator and clears the grid.
                    if (mPage == 1) {
                        refreshLayout.finishRefresh();
                        videoItemList.clear();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                    // The adapter receives the page number before the rows are added.
                    shortWaterAdapter.setmPage(mPage);
                    // Follow state and join count are pushed to the host on every page, including
                    // load-more pages.
                    shortClassActivity.follow(shotVideoList.databean.getIs_follow());
                    // A clsType of 1 sends the join count to the group display; any other value
                    // sends it to the topic display.
                    if (clsType == 1)//群组
                        shortClassActivity.showGroup(shotVideoList.databean.getJoin_num());
                    else shortClassActivity.showTopic(shotVideoList.databean.getJoin_num());

                    videoItemList.addAll(shotVideoList.databean.getList());
                    shortWaterAdapter.notifyDataSetChanged();
                    // Incremented only on success, so the next load-more fetches the following
                    // page.
                    mPage++;
                }, throwable -> {
                    throwable.printStackTrace();
                    // On failure only the indicator stops, so a retry requests the same page.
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
        // Refreshes on the first build, or on a later visible pass when the grid is empty.
        if (needBuild || (shortWaterAdapter != null && shortWaterAdapter.getItemCount() <= 0)) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels pending requests so their callbacks do not touch the host or views after the
        // view is destroyed.
        disposables.clear();
        super.onDestroyView();
    }
}
