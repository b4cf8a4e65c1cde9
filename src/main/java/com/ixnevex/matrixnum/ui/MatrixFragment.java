/*
 * Builds the main matrix page, a mixed list of section titles, banner, field and recommend blocks,
 * and single matrix entries, fetched by plate type. The plate type comes from the "plate_type"
 * argument or, when that is empty, from the plateType of a ServiceConfigResp parsed from
 * "json_parameter". Paging works through mPage: a refresh resets it to 1 and replaces the items,
 * and a load-more appends the next page. As the BinderViewCallBack passed to the binders, the
 * fragment lets them reload the first page through onRefreshView and read the follow state that
 * loadData stored in map for each matrix.
 */
package com.ixnevex.matrixnum.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.MatixDataBean;
import com.ixnevex.matrixnum.bean.Matrixlist;
import com.ixnevex.matrixnum.bean.ServiceConfigResp;
import com.ixnevex.matrixnum.bean.TitleData;
import com.ixnevex.matrixnum.binder.MatrixTitleBinder;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.config.callBack.BinderViewCallBack;
import com.ixnevex.matrixnum.event.EventRefresh;
import com.ixnevex.matrixnum.network.Api;
import com.ixnevex.matrixnum.utils.BinderUtils;
import com.ixnevex.matrixnum.utils.Disposables;
import com.ixnevex.matrixnum.utils.MatrixnumUtis;
import com.ixnevex.matrixnum.utils.MediaGetConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Descripton: 媒体矩阵 主页面
 */

public class MatrixFragment extends LazyFragment implements BinderViewCallBack {

    private MultiTypeAdapter adapter;
    private RecyclerView mRecycler;
    private RefreshLayout refreshLayout;
    private String plateType;
    private int mPage = 1;
    private View rootView;//根布局
    private boolean needBuild;
    /**
     * Maps matrix_id to follow state, filled only from "list" entries; it is never cleared, so a
     * refresh overwrites the ids it sees again and keeps the others.
     */
    private Map<Integer, Integer> map = new HashMap<>();
    private Disposables disposables = new Disposables();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        needBuild = rootView == null;
        if (needBuild)
            rootView = inflater.inflate(R.layout.matrix_layout_matrix, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every onViewCreated, including when the root view is reused.
        MatrixnumUtis.initModule(getContext());
        // Not guarded, unlike the other fragments; it relies on the unregister in onDestroyView
        // running before the next onViewCreated.
        EventBus.getDefault().register(this);
        if (!needBuild) return;
        MediaGetConfig.getConfig();
        refreshLayout = (RefreshLayout) view;
        mRecycler = view.findViewById(R.id.recycler_view);

        Bundle bundle = getArguments();
        if (bundle != null) {
            plateType = bundle.getString("plate_type");
            // Used only when the argument gives no plate type; if parsing throws, plateType stays
            // empty and the error is only logged.
            if (TextUtils.isEmpty(plateType)) {
                String json_parameter = bundle.getString("json_parameter");
                try {
                    ServiceConfigResp serviceConfigResp = new Gson().fromJson(json_parameter, ServiceConfigResp.class);
                    if (serviceConfigResp != null) {
                        plateType = serviceConfigResp.plateType;
                        refreshLayout.autoRefresh();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        initRefreshAndLoad(view.getContext());
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MultiTypeAdapter();
        Items items = new Items();
        adapter.setItems(items);
        // Section headers are registered here, while the other item types are registered by
        // BinderUtils.
        adapter.register(TitleData.class, new MatrixTitleBinder());
        BinderUtils.horizonBinder(adapter);
        // Passes this fragment as the callback, with 0 for both the user and matrix values.
        BinderUtils.matrixBinder(adapter, this, 0, 0);
        mRecycler.setAdapter(adapter);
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
        Disposable disposable = Api.getInstance().service.getInformationList(mPage, ServerConfig.getUserId(getActivity()), plateType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(plateResponse -> {
                    // Unlike the class list, this also checks for a null response.
                    if (plateResponse != null && plateResponse.dateBeans != null && !plateResponse.dateBeans.isEmpty()) {
                        Items items = (Items) adapter.getItems();
                        //添加对象
                        if (mPage == 1) {
                            items.clear();
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        for (MatixDataBean conter : plateResponse.dateBeans) {
                            // Section titles are added only on page 1, so items from later pages
                            // are appended without headers.
                            if (mPage == 1) {
                                // Banner plates and plates with an empty name get no title row.
                                if (!"banner".equals(conter.templateConf.style) && !TextUtils.isEmpty(conter.plate_name)) {
                                    items.add(new TitleData(conter.plateId, conter.plate_name, conter.templateConf.style));
                                }
                            }
                            // Field, recommend and banner plates go in as one row each, a "list"
                            // plate is expanded into one row per entry, and any other style is
                            // dropped.
                            if ("field".equals(conter.templateConf.style) || "recommend".equals(conter.templateConf.style) || "banner".equals(conter.templateConf.style)) {
                                items.add(conter);
                            } else if ("list".equals(conter.templateConf.style)) {
                                for (Matrixlist matrixlist : conter.matrix_list) {
                                    items.add(matrixlist);
                                    // For an id that appears more than once, the latest entry's
                                    // follow state is kept.
                                    map.put(matrixlist.matrix_id, matrixlist.follow);//记录每个矩阵号的关注状态
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // The page advances only when data arrived, so after page 1 the next
                        // load-more asks for page 2.
                        mPage++;
                    } else {
                        // An empty response is closed as "no more data"; on page 1 it also ends
                        // the refresh.
                        if (mPage == 1) {
                            refreshLayout.finishRefresh();
                        }
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }, throwable -> {
                    // A failed request leaves mPage unchanged, so a retry asks for the same page.
                    if (mPage == 1) {
                        refreshLayout.finishRefresh(false);
                    } else {
                        refreshLayout.finishLoadMore(false);
                    }
                    throwable.printStackTrace();
                });
        disposables.add(disposable);
    }

    @Override
    protected void loadLazyData() {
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
    public void onDetach() {
        // Requests are cleared at detach, while onDestroyView only unregisters from the event bus.
        disposables.clear();
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onRefreshView(int matrix_id) {
        // Reloads page 1 directly without the header animation, and the result replaces every
        // item.
        this.mPage = 1;
        loadData();

    }

    @Override
    public int getState(int matrix_id) {
        // The id must have come from a loaded "list" entry; otherwise map.get returns null and
        // unboxing it to int throws NullPointerException.
        return map.get(matrix_id);
    }
}
