/*
 * Shows a paged list of entries filtered by a class type and id from its arguments, rendered
 * through a MultiTypeAdapter whose binders BinderUtils registers. As a LazyFragment it loads on
 * demand through loadLazyData, which triggers a refresh when the view was just built or the list
 * is empty. The root view is cached across onCreateView calls, and needBuild tells onViewCreated
 * whether setup must run. The adapter's Items and micInfosList are filled in step, and comment
 * callbacks index micInfosList by adapter position. Commenting opens EditInputActivity with
 * request 10201, and a 10102 result copies the returned comments back into that row.
 */
package com.ixnevex.matrixnum.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
 * @ClassName: MicTopGroupFragment
 * @PackageName: com.ixnevex.matrixnum.ui
 * @Description: 微记话题 或 圈子下面的 微记 列表
 */
public class MicTopGroupFragment extends LazyFragment {
    private View rootView;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout refreshLayout;
    private MultiTypeAdapter adapter;
    /**
     * True only when onCreateView inflated a new root view; it gates view setup and lazy loading.
     */
    private boolean needBuild;
    private TMUser tmUser;

    private int clsType;
    private int id_2;

    /**
     * Next page to request; refresh resets it to 1 and each response with data adds one.
     */
    private int mPage = 1;

    private Disposables disposables = new Disposables();

    /**
     * Mirrors the adapter's Items in the same order, so an adapter position indexes both.
     */
    private List<MicInfos> micInfosList = new ArrayList<>();

    public static Fragment newInstance(int clfType, int id1) {
        MicTopGroupFragment micTopGroupFragment = new MicTopGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("class_type", clfType);
        bundle.putInt("id", id1);
        micTopGroupFragment.setArguments(bundle);
        return micTopGroupFragment;
    }

    @Override
    protected void loadLazyData() {
        // Parsed as needBuild || (adapter != null && count <= 0): a freshly built view, or an
        // existing but empty list, triggers a refresh.
        if (needBuild || adapter != null && adapter.getItemCount() <= 0) {
            refreshLayout.autoRefresh();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A cached root view is returned again rather than re-inflated, keeping its adapter and
        // loaded items.
        needBuild = rootView == null;
        if (needBuild) {
            rootView = inflater.inflate(R.layout.matrix_community_layout, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On a reused view the fields and adapter already exist, so setup is skipped.
        if (!needBuild) return;
        mRecyclerView = view.findViewById(R.id.community_recycler);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        Bundle bundle = getArguments();
        if (null != bundle) {
            clsType = bundle.getInt("class_type");
            id_2 = bundle.getInt("id");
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
            public void onComments(int position) {
                // The logged-in user is stored in the tmUser field; null means no login and
                // nothing opens.
                tmUser = UITools.toLogin(getActivity());
                if (null == tmUser) {
                    return;
                }
                Intent intent = new Intent(getActivity(), EditInputActivity.class);
                intent.putExtra("data", (Parcelable) micInfosList.get(position));
                intent.putExtra("pid", 0);
                intent.putExtra("position", position);
                startActivityForResult(intent, 10201);
            }

            @Override
            public void onReplys(int position, long childid, String name) {
                tmUser = UITools.toLogin(getActivity());
                if (null == tmUser) {
                    return;
                }
                Intent intent = new Intent(getActivity(), EditInputActivity.class);
                intent.putExtra("data", (Parcelable) micInfosList.get(position));
                // A reply passes the clicked child comment's id as pid and the name to reply to,
                // while a top-level comment sends pid 0.
                intent.putExtra("pid", childid);
                intent.putExtra("name", name);
                intent.putExtra("position", position);
                startActivityForResult(intent, 10201);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void initRefreshAndLoad(Context context) {
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setFooterHeight(80);
        // 关闭 自动加载更多属性
        refreshLayout.setEnableAutoLoadMore(false);
        // 加载完成时,滚动列表显示新的内容
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        // 刷新列表时,不禁止列表操作
        refreshLayout.setDisableContentWhenRefresh(false);
        // 加载列表时,不禁止列表操作
        refreshLayout.setDisableContentWhenLoading(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            mPage = 1;
            loadData();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadData());
    }

    /**
     * On data, page 1 clears both lists before appending and finishes the refresh, and later pages
     * finish the load-more. A response without data empties the list only on page 1, and in every
     * case marks the footer as having no more data. mPage advances only after a page with data.
     */
    private void loadData() {
        Disposable disposable = Api.getInstance().service.micInfoList(ServerConfig.getUserId(getActivity()), mPage, clsType, id_2)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(MicListResp -> {
                    if (null != MicListResp.micData && null != MicListResp.micData.micInfosList) {
                        Items items = (Items) adapter.getItems();
                        if (mPage == 1) {
                            items.clear();
                            micInfosList.clear();
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        items.addAll(MicListResp.micData.micInfosList);
                        micInfosList.addAll(MicListResp.micData.micInfosList);
                        adapter.notifyDataSetChanged();
                        mPage++;
                    } else {
                        if (mPage == 1) {
                            ((Items) adapter.getItems()).clear();
                            micInfosList.clear();
                            adapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh();
                        }
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    // mPage is left unchanged, so retrying requests the same page.
                    if (mPage == 1) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void onDestroyView() {
        // Cancels pending list requests so their callbacks do not update views being destroyed.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The editor's result must carry an intent; otherwise nothing is updated.
        if (null != data) {
            if (requestCode == 10201 && resultCode == 10102) {
                // The editor returns the updated entry under "datas" and the row index under
                // "position", defaulting to 0.
                MicInfos micInfos = data.getParcelableExtra("datas");
                int position = data.getIntExtra("position", 0);
                // Skips a position that no longer exists, which can happen when the list was
                // refreshed while the editor was open.
                if (position < micInfosList.size()) {
                    micInfosList.get(position).commentsList.clear();
                    micInfosList.get(position).commentsList.addAll(micInfos.commentsList);
                    Items items = (Items) adapter.getItems();
                    // Items is rebuilt from micInfosList so both stay in step, but only the
                    // changed row is redrawn.
                    items.clear();
                    items.addAll(micInfosList);
                    adapter.notifyItemChanged(position);
                }
            }
        }

    }
}
