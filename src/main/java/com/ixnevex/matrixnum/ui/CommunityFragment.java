/*
 * Shows a paged list of MicInfos for one matrix id in a pull-to-refresh list, and lets a logged-in
 * user comment on or reply to an entry. The inflated root view is kept when the view is recreated,
 * so setup in onViewCreated runs only when onCreateView built a new view, and loadLazyData starts
 * the first refresh. A pull-to-refresh resets mPage to 1 and a load-more reuses it. loadData
 * fetches that page, fills micInfosList and the adapter's Items, then advances mPage. The comment
 * screen is opened with request code 10201 and returns the updated entry, whose comments are
 * copied into the list in place.
 */
package com.ixnevex.matrixnum.ui;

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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.MicInfos;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.config.callBack.OnCommentListener;
import com.ixnevex.matrixnum.network.Api;
import com.ixnevex.matrixnum.ui.activity.EditInputActivity;
import com.ixnevex.matrixnum.utils.BinderUtils;
import com.ixnevex.matrixnum.utils.Disposables;
import com.ixnevex.matrixnum.utils.UITools;
import com.pelnelix.ventures.bean.TMUser;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 社群
 */

public class CommunityFragment extends LazyFragment {

    /**
     * The adapter shows an Items copy of micInfosList, so it and the adapter's items must stay the
     * same entries in the same order.
     */
    private RecyclerView mRecyclerView;
    /**
     * Set in initRecyclerView and null until the first built view, which is why loadLazyData
     * checks it before asking for a count.
     */
    private MultiTypeAdapter adapter;
    /**
     * Next page to request. A refresh sets it to 1, and it rises by one only after a response with
     * a non-null list, so a failed or empty load asks for the same page again.
     */
    private int mPage = 1;
    /**
     * Read as an int from the "matrix_id" argument that newInstance stores, and widened to long
     * here.
     */
    private long matrixId;
    /**
     * Collects each request subscription from loadData so that onDestroyView can clear them
     * together.
     */
    private Disposables disposables = new Disposables();
    private List<MicInfos> micInfosList = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    /**
     * Holds the result of the last login check made by a comment or reply click.
     */
    private TMUser tmUser;
    private View rootView;
    /**
     * True when onCreateView inflated a new root. False when it returned the kept one, in which
     * case onViewCreated leaves the existing widgets and adapter alone.
     */
    private boolean needBuild;

    /**
     * The id goes into the arguments bundle and is read back in onViewCreated.
     */
    public static CommunityFragment newInstance(int matrixId) {
        CommunityFragment fragment = new CommunityFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("matrix_id", matrixId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void loadLazyData() {
        // Refreshes when the view was just built, or when the kept view's adapter shows nothing,
        // for example after a first load that failed or returned no list.
        if (needBuild || (adapter != null && adapter.getItemCount() <= 0)) {
            refreshLayout.autoRefresh();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView stays set after onDestroyView because the fragment instance keeps it, so a
        // second onCreateView returns the same tree with its adapter and data.
        needBuild = rootView == null;
        if (needBuild) {
            rootView = inflater.inflate(R.layout.matrix_community_layout, container, false);

        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!needBuild) {
            return;
        }
        mRecyclerView = view.findViewById(R.id.community_recycler);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        Bundle arguments = getArguments();
        if (arguments != null) {
            matrixId = arguments.getInt("matrix_id");
        }
        initRefreshAndLoad(view.getContext());
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MultiTypeAdapter();
        Items items = new Items();
        adapter.setItems(items);
        BinderUtils.registerCommunityBinder(adapter, new OnCommentListener() {
            @Override
            public void onComments(int pos) {
                // When toLogin returns null, no screen is opened; otherwise the user is kept in
                // tmUser.
                tmUser = UITools.toLogin(getActivity());
                if (tmUser == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), EditInputActivity.class);
                // pos indexes micInfosList, which matches the adapter's order. "pid" is 0 here,
                // where onReplys sends the id of the reply being answered along with the name.
                intent.putExtra("data", micInfosList.get(pos));
                intent.putExtra("pid", 0);
                intent.putExtra("position", pos);
                // The edit screen's result comes back to onActivityResult under this request code.
                startActivityForResult(intent, 10201);
            }

            @Override
            public void onReplys(int pos, long replayId, String name) {
                tmUser = UITools.toLogin(getActivity());
                if (tmUser == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), EditInputActivity.class);
                intent.putExtra("data", micInfosList.get(pos));
                intent.putExtra("pid", replayId);
                intent.putExtra("name", name);
                intent.putExtra("position", pos);
                startActivityForResult(intent, 10201);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void initRefreshAndLoad(Context context) {
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setFooterHeight(80);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setDisableContentWhenRefresh(false);
        refreshLayout.setDisableContentWhenLoading(false);
        // A pull-down always starts again from page 1, while load-more keeps the current mPage.
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            mPage = 1;
            loadData();
        });
        refreshLayout.setOnLoadMoreListener(refreshlayout -> loadData());
    }

    private void loadData() {
        Disposable subscribe = Api.getInstance().service.micInfoList(ServerConfig.getUserId(getActivity()), mPage, matrixId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    // Missing data on the first page empties both the list and the adapter. On any
                    // page it ends loading with no more data; for example, page 3 returning no
                    // list stops further load-more.
                    if (resp.micData == null || resp.micData.micInfosList == null) {
                        if (mPage == 1) {
                            micInfosList.clear();
                            adapter.setItems(new Items());
                            adapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh();
                        }
                        // On page 1 this runs after finishRefresh, so the footer shows no more
                        // data even after a refresh.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        if (mPage == 1) {
                            micInfosList.clear();
                            refreshLayout.finishRefresh();
                            micInfosList.addAll(resp.micData.micInfosList);
                            // The adapter holds an Items copy, which later pages and a new
                            // comment (onActivityResult) change in place.
                            adapter.setItems(new Items(micInfosList));
                        } else {
                            refreshLayout.finishLoadMore();
                            // The adapter holds Items: the empty one from initRecyclerView or
                            // the copy of page one; the new page is appended to both lists.
                            Items items = (Items) adapter.getItems();
                            // Both lists grow by the same entries in the same order, which keeps
                            // the positions passed to the click listener valid for micInfosList.
                            micInfosList.addAll(resp.micData.micInfosList);
                            items.addAll(resp.micData.micInfosList);
                        }
                        adapter.notifyDataSetChanged();
                        // mPage moves on only here, after a page has been shown.
                        mPage++;
                    }

                }, e -> {
                    e.printStackTrace();
                    // The failed call did not change mPage, so the next attempt requests the same
                    // page.
                    if (mPage == 1) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                });
        disposables.add(subscribe);
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The edit screen must send result code 10102 together with data; any other code, or no
        // data, is ignored.
        if (data != null && requestCode == 10201 && resultCode == 10102) {
            MicInfos micInfos = data.getParcelableExtra("datas");
            // A missing "position" extra falls back to 0.
            int pos = data.getIntExtra("position", 0);
            // Guards against a refresh having shrunk the list while the edit screen was open.
            if (pos < micInfosList.size()) {
                // The existing entry is kept and only its comment list is replaced, so the entry's
                // other fields stay as loaded.
                micInfosList.get(pos).commentsList.clear();
                micInfosList.get(pos).commentsList.addAll(micInfos.commentsList);
                Items items = (Items) adapter.getItems();
                // The Items are rebuilt from micInfosList with the same entries, and only row pos
                // is redrawn.
                items.clear();
                items.addAll(micInfosList);
                adapter.notifyItemChanged(pos);
            }

        }
    }
}
