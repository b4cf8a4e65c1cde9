/*
 * Shows a paged, pull-to-refresh list of content items for one matrix id and content type, both
 * read from the fragment arguments. The inflated root view is kept in rootView across view
 * recreation, and needBuild decides whether onViewCreated sets up the refresh layout and adapter
 * again or reuses them. A refresh sets mPage to 1 so loadData replaces the list, and a load-more
 * appends the next page and then advances mPage. Refreshes start from loadLazyData when the list
 * is new or empty, or from an EventRefresh posted on the event bus.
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
import com.ixnevex.matrixnum.bean.Matrixlist;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.config.callBack.BinderViewCallBack;
import com.ixnevex.matrixnum.event.EventRefresh;
import com.ixnevex.matrixnum.network.Api;
import com.ixnevex.matrixnum.utils.BinderUtils;
import com.ixnevex.matrixnum.utils.Disposables;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Descripton: 媒体矩阵 分类数据
 */

public class MatrixClassFragment extends LazyFragment {

    private MultiTypeAdapter adapter;
    private RecyclerView mRecycler;
    private RefreshLayout refreshLayout;

    private int type = 0;
    /**
     * Stays -1 only when there are no arguments, which makes loadData do nothing; a bundle without
     * the key yields 0 from getInt.
     */
    private int matrix_id = -1;//    专栏/个人主页id
    /**
     * The page the next request asks for; while it is 1, a successful response replaces the list
     * instead of appending.
     */
    private int mPage = 1;//    第几页
    private View rootView;//根布局
    /**
     * True when onCreateView inflated a new root, false when the kept rootView was returned again.
     */
    private boolean needBuild;
    private int userSelf;
    private Disposables disposables = new Disposables();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning the same rootView keeps the adapter and the loaded items when the view is
        // created again.
        needBuild = rootView == null;
        if (needBuild)
            rootView = inflater.inflate(R.layout.matrix_person_item, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Guarded because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // On a reused root the views, arguments and adapter are already set up.
        if (!needBuild) return;
        // The layout's root view must implement RefreshLayout, or this cast fails.
        refreshLayout = (RefreshLayout) view;
        mRecycler = view.findViewById(R.id.recycler_view);

        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
            matrix_id = bundle.getInt("matrix_id");
            userSelf = bundle.getInt("user_self");
        }

        initRefreshAndLoad(view.getContext());
        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = new MultiTypeAdapter();
        Items items = new Items();
        adapter.setItems(items);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The host activity must implement BinderViewCallBack, or this cast throws
        // ClassCastException.
        BinderUtils.matrixBinder(adapter, (BinderViewCallBack) getActivity(), userSelf, matrix_id);
        mRecycler.setAdapter(adapter);
    }

    private void initRefreshAndLoad(Context context) {
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setFooterHeight(80f);
        // With auto load off, the next page loads only when the user pulls up the footer.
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
        // Nothing is requested without a valid id, so a refresh started here stays unfinished.
        if (matrix_id < 0) return;
        Disposable disposable = Api.getInstance().service.getContentList(type, matrix_id, mPage, ServerConfig.getUserId(getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contentListsResp -> {
                    // A null bean, a null list and an empty list are all handled as "no data".
                    if (contentListsResp.contentBean != null && contentListsResp.contentBean.contentLists != null && !contentListsResp.contentBean.contentLists.isEmpty()) {
                        Items items = (Items) adapter.getItems();
                        //添加对象
                        if (mPage == 1) {
                            items.clear();
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        for (Matrixlist lists : contentListsResp.contentBean.contentLists) {
                            items.add(lists);
                        }
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh();
                        // The page advances only after items arrive: after page 1 loads, mPage is
                        // 2, and the next load-more asks for page 2.
                        mPage++;
                    } else {
                        if (mPage == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            // An empty later page puts the footer into its no-more-data state.
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }, throwable -> {
                    // On failure mPage is unchanged, so a retry asks for the same page again.
                    if (mPage == 1) {
                        refreshLayout.finishRefresh(false);
                    } else {
                        refreshLayout.finishLoadMore(false);
                    }
                    throwable.printStackTrace();
                });
        // Kept so that onDestroyView can clear pending requests.
        disposables.add(disposable);
    }


    @Override
    protected void loadLazyData() {
        // && binds tighter than ||, so this refreshes on a freshly built view, or on a reused view
        // whose adapter has no items.
        if (needBuild || adapter != null && adapter.getItemCount() <= 0) {
            refreshLayout.autoRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventRefresh eventRefresh) {
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering first stops an EventRefresh from starting a refresh on a view that is
        // going away.
        EventBus.getDefault().unregister(this);
        disposables.clear();
        super.onDestroyView();
    }
}
