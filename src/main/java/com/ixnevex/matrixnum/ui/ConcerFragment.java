/*
 * Shows a paged list of MatrixInfo records whose source depends on the integer "type" argument.
 * Types 2 and 4 use getList, type 3 uses getFieldMatrix with "field_id", and any other value uses
 * getFollowList with the type itself. Type 4 shows the list in a MediaListAdapter whose item click
 * returns the chosen name and id to the calling activity; the other types use a
 * MaxtrixRecommBinder, which reports back through onSucc. Types 2, 3 and 4 start loading when the
 * view is built, and loadLazyData also refreshes a freshly built view. Types 1 and 0 reload on
 * attention-added and attention-cancelled EventBus events.
 */
package com.ixnevex.matrixnum.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.ixnevex.matrixnum.bean.AttentionBean;
import com.ixnevex.matrixnum.bean.MatrixInfo;
import com.ixnevex.matrixnum.binder.adapter.MaxtrixRecommBinder;
import com.ixnevex.matrixnum.binder.adapter.MediaListAdapter;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.event.EventAddAttention;
import com.ixnevex.matrixnum.event.EventCancelAttention;
import com.ixnevex.matrixnum.network.Api;
import com.ixnevex.matrixnum.utils.Disposables;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关注
 */

public class ConcerFragment extends LazyFragment implements MaxtrixRecommBinder.AttenCallback {
    private Disposables disposables = new Disposables();
    /**
     * Next page to request. A refresh or onSucc resets it to 1, and it rises only after a response
     * that carries a list.
     */
    private int mPage = 1;
    /**
     * Chooses the endpoint, the adapter and which events trigger a reload. It stays 0 when the
     * arguments are null or lack "type".
     */
    private int type;
    private MediaListAdapter mediaListAdapter;
    private RecyclerView mRecycler;
    private RefreshLayout refreshLayout;
    private MaxtrixRecommBinder recommBinder;
    private View rootView;
    private boolean needBuild;
    /**
     * Accumulates every page loaded since the last page-1 response, and each adapter update
     * receives this whole list.
     */
    private List<MatrixInfo> matrixInfos = new ArrayList<>();
    /**
     * Read only when type is 3.
     */
    private int fieldId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        needBuild = rootView == null;
        if (needBuild) {
            rootView = inflater.inflate(R.layout.matrix_layout_concer, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration runs on every view creation, including one that reuses a kept root.
        // onDestroyView unregisters, so events arrive only while a view exists.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (!needBuild) {
            return;
        }
        // The layout's root view is the refresh layout itself.
        refreshLayout = (RefreshLayout) view;
        mRecycler = view.findViewById(R.id.recycler_view);
        initRefreshAndLoad(view.getContext());
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getInt("type");
            if (type == 3) {
                fieldId = arguments.getInt("field_id");
            }
            // Types 0 and 1 are not refreshed here; they wait for loadLazyData.
            if (type == 2 || type == 3 || type == 4) {
                refreshLayout.autoRefresh();
            }
        }
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Only one of mediaListAdapter and recommBinder is ever created, so code that touches
        // either must branch on type 4 the same way.
        if (type == 4) {
            mediaListAdapter = new MediaListAdapter();
            mRecycler.setAdapter(mediaListAdapter);
            mediaListAdapter.setOnItemClickListener(position -> {
                Intent intent = new Intent();
                // position indexes matrixInfos, the list last passed to addList.
                intent.putExtra("title", matrixInfos.get(position).matrix_name);
                intent.putExtra("matrix_id", matrixInfos.get(position).matrix_id);
                // Hands the chosen name back as "title" and the id as "matrix_id" to the activity
                // that started this one, then closes that activity.
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            });
        } else {
            recommBinder = new MaxtrixRecommBinder(this);
            mRecycler.setAdapter(recommBinder);
        }
    }

    private void initRefreshAndLoad(Context context) {
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setFooterHeight(80);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setDisableContentWhenRefresh(false);
        refreshLayout.setDisableContentWhenLoading(false);
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            mPage = 1;
            loadData();
        });
        refreshLayout.setOnLoadMoreListener(refreshlayout -> loadData());
    }

    private void loadData() {
        Observable<AttentionBean> observable;
        // For example, type 3 with field_id 7 on page 2 calls getFieldMatrix(7, userId, 2), and
        // type 0 calls getFollowList(userId, mPage, 0).
        if (type == 2 || type == 4) {
            observable = Api.getInstance().service.getList(ServerConfig.getUserId(getActivity()), mPage);
        } else if (type == 3) {
            observable = Api.getInstance().service.getFieldMatrix(fieldId, ServerConfig.getUserId(getActivity()), mPage);
        } else {
            observable = Api.getInstance().service.getFollowList(ServerConfig.getUserId(getActivity()), mPage, type);
        }
        Disposable disposable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // On page 1 the old entries are dropped before the response is checked, so an
                    // empty first page leaves matrixInfos empty.
                    if (mPage == 1) {
                        matrixInfos.clear();
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }

                    if (bean.attent == null || bean.attent.matrixInfos == null) {
                        if (mPage == 1) {
                            if (type == 4) {
                                // The emptied list is passed so that the adapter is given no
                                // entries after an empty first page.
                                mediaListAdapter.addList(matrixInfos);
                            } else {
                                recommBinder.addList(matrixInfos, type);
                            }
                        }
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        // For example, pages of 10 and 8 entries leave 18 in matrixInfos, and all
                        // 18 go to addList.
                        matrixInfos.addAll(bean.attent.matrixInfos);
                        if (type == 4) {
                            mediaListAdapter.addList(matrixInfos);
                        } else {
                            recommBinder.addList(matrixInfos, type);
                        }
                        // Raised only when a list arrived; an empty response ends loading without
                        // changing it.
                        mPage++;
                    }

                }, e -> {
                    // A failure ends the refresh on the first page and the load-more otherwise.
                    if (mPage == 1) {
                        refreshLayout.finishRefresh(false);
                    } else {
                        refreshLayout.finishLoadMore(false);
                    }
                    e.printStackTrace();
                });
        disposables.add(disposable);

    }

    @Override
    protected void loadLazyData() {
        // Only recommBinder is checked for an empty list. In type 4 it is null, so this refreshes
        // only when the view was just built.
        if (needBuild || (recommBinder != null && recommBinder.getItemCount() <= 0)) {
            refreshLayout.autoRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnAdd(EventAddAttention eventAddAttention) {
        // Only the type 1 list reloads when attention is added.
        if (type == 1 && refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnCancel(EventCancelAttention eventCancelAttention) {
        // Only the type 0 list reloads when attention is cancelled.
        if (type == 0 && refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onSucc() {
        // This callback is handed to recommBinder at construction. Types 0 and 1 reload page 1
        // directly, without the refresh animation.
        if (type == 0 || type == 1) {
            mPage = 1;
            loadData();
        }
    }

}
