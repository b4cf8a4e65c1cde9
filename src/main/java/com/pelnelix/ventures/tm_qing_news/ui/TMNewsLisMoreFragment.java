/*
 * Shows one plate's news in a paged, pull-to-refresh grid. onViewCreated reads from the arguments
 * the plate id, a fallback display style, and the jx_banner row count and width-to-height ratio.
 * loadLazyData triggers the first refresh, and each refresh or load-more calls loadData with the
 * current page. Results go into the MultiTypeAdapter's Items, with jx_banner entries tagged so the
 * span lookup can place several on one line. Requests are collected in mDisposables and disposed
 * of when the view is destroyed.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.Disposables;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;
import com.pelnelix.ventures.tm_qing_news.pojo.InformationExtend;
import com.pelnelix.ventures.tm_qing_news.widget.NewsRectBannerSpace;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class TMNewsLisMoreFragment extends LazyFragment {

    /**
     * 60 divides evenly by 1 through 6, so those jx_banner row counts give whole-span cells: a row
     * count of 3 gives each banner 20 spans, three per line.
     */
    private static final int SPAN_COUNT = 60;
    private static final int PAGE_SIZE = 10;
    public static final String PLATE_ID = "plate_id";
    public static final String PLATE_STYLE = "plate_style";
    public static final String JX_ROW = "jx_banner_row";
    public static final String JX_WH = "jx_banner_wh";
    private int plateId;
    private String mStyle;

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    private MultiTypeAdapter mAdapter;
    private Disposables mDisposables = new Disposables();

    /**
     * Next page to request; starts at 1, is reset by refresh and is advanced after each successful
     * response.
     */
    private int mPage = 1;
    /**
     * Defaults used when either jx_banner argument is missing or fails to parse.
     */
    private int mRow = 1;
    private float mJXWH = 1f;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.tm_qing_news_fragment_list_more, container, false);
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            plateId = bundle.getInt(PLATE_ID, 0);
            mStyle = bundle.getString(PLATE_STYLE);
            String row = bundle.getString(JX_ROW);
            String wh = bundle.getString(JX_WH);
            // Both strings must be present for either to be used. If row parses but wh does not,
            // mRow changes while mJXWH keeps 1.
            if (!TextUtils.isEmpty(row) && !TextUtils.isEmpty(wh)) {
                try {
                    mRow = Integer.parseInt(row);
                    mJXWH = Float.parseFloat(wh);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The layout's root must be the SmartRefreshLayout, because this cast relies on it.
        mRefreshLayout = (SmartRefreshLayout) view;
        mRecyclerView = view.findViewById(R.id.recycler_view);

        initRefreshAndLoad(view.getContext());
        initRecyclerView();
    }

    @Override
    protected void loadLazyData() {
        // Fires the refresh listener, which resets mPage to 1 and loads the first page.
        mRefreshLayout.autoRefresh();
    }

    private void initRefreshAndLoad(Context context) {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(context));
        mRefreshLayout.setFooterHeight(80);
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setEnableScrollContentWhenLoaded(true);
        // These two settings keep the content scrollable and clickable while refreshing or
        // loading.
        mRefreshLayout.setDisableContentWhenRefresh(false);
        mRefreshLayout.setDisableContentWhenLoading(false);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPage = 1;
            loadData();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadData());
    }

    private void initRecyclerView() {
        final GridLayoutManager manager = new GridLayoutManager(getContext(), SPAN_COUNT);
        manager.setOrientation(RecyclerView.VERTICAL);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Only jx_banner Information items get a fraction of the row; everything else
                // spans all 60 columns. This relies on informationExtend, which loadData sets on
                // every jx_banner item it adds.
                final Items items = (Items) mAdapter.getItems();
                final Object object = items.get(position);
                if (object instanceof Information) {
                    Information info = (Information) object;
                    if ("jx_banner".equals(info.style)) {
                        return SPAN_COUNT / info.informationExtend.row;
                    }
                }
                return SPAN_COUNT;
            }
        });
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new MultiTypeAdapter();
        Items items = new Items();
        mAdapter.setItems(items);
        CommonUtils.registerAll(mAdapter);
        mRecyclerView.addItemDecoration(new NewsRectBannerSpace(getContext()));
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * mPage both chooses the page to fetch and decides whether the response finishes a refresh or
     * a load-more.
     */
    private void loadData() {
        int userId = ServerConfig.getUserId(getContext());
        Disposable disposable = Api.getInstance().service.getInformationList(
                plateId, mPage, userId, PAGE_SIZE, 1, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    Items items = (Items) mAdapter.getItems();
                    if (res.page.list != null && !res.page.list.isEmpty()) {
                        // A first page replaces the earlier items; later pages append to them.
                        if (mPage == 1) {
                            items.clear();
                            mRefreshLayout.finishRefresh();
                        }

                        for (int i = 0; i < res.page.list.size(); i++) {
                            final Information information = res.page.list.get(i);
                            if (TextUtils.isEmpty(information.style)) {
                                // Items without their own style take the plate style from the
                                // arguments.
                                information.style = mStyle;
                            }
                            if ("jx_banner".equals(information.style)) {
                                information.informationExtend = new InformationExtend();
                                // posInGroup is the index within this response, restarting at 0 on
                                // each page, not the position in the whole list.
                                information.informationExtend.posInGroup = i;
                                information.informationExtend.row = mRow;
                                information.informationExtend.widthHeight = mJXWH;
                            }
                            items.add(information);
                        }
                    } else if (mPage == 1) {
                        mRefreshLayout.finishRefresh();
                    }
                    // mPage advances even when the list is empty. With totalPage 3, the response
                    // for page 3 makes mPage 4, which exceeds 3, so the footer switches to no more
                    // data.
                    mPage += 1;
                    if (mPage > res.page.totalPage) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mRefreshLayout.finishLoadMore(300);
                    }
                    mAdapter.notifyDataSetChanged();
                }, throwable -> {
                    // On failure mPage is not advanced, so the next pull or load retries the same
                    // page.
                    if (mPage == 1) {
                        mRefreshLayout.finishRefresh(false);
                    } else {
                        mRefreshLayout.finishLoadMore(false);
                    }
                    throwable.printStackTrace();
                });
        mDisposables.add(disposable);
    }

    @Override
    public void onDestroyView() {
        // Disposes of pending requests before the view goes away, so no callback reaches the
        // destroyed views.
        mDisposables.clear();
        super.onDestroyView();
    }
}
