/*
 * Pages through topics from the server in a pull-to-refresh list. mPage holds the next page to
 * request: a refresh resets it to 1, load-more keeps it, and each successful response raises it by
 * one. The response handler uses mPage == 1 to decide between finishing the refresh and replacing
 * the list, or finishing load-more and appending. onCreate calls autoRefresh, which runs the first
 * load through the refresh listener.
 */
package com.ixnevex.matrixnum.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.TopicResp;
import com.ixnevex.matrixnum.binder.adapter.AllTopicAdapter;
import com.ixnevex.matrixnum.network.Api;
import com.ixnevex.matrixnum.utils.Disposables;
import com.ixnevex.matrixnum.utils.UITools;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.tools.change_activity.TitleChange;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AllTopicActivity extends TMActivity {

    private SmartRefreshLayout mRefeshLayout;
    /**
     * Next page to request; while it is 1, the next response replaces the list instead of
     * extending it.
     */
    private int mPage = 1;
    private RecyclerView mRecycler;
    private Disposables disposables = new Disposables();
    private AllTopicAdapter allTopicAdapter;
    /**
     * Backing list shared with allTopicAdapter; it is changed in place and the adapter is then
     * notified.
     */
    private List<TopicResp> topicRespList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_topic);
        if (this instanceof TitleChange) {
            ((TitleChange) this).hideTitle();
        }

        View title = findViewById(R.id.all_topic_layout);
        UITools.initTitleBar(this, title);
        findId();
        initRefreshAndLoad();
        // The listeners are installed by initRefreshAndLoad first, so this refresh sets mPage to 1
        // and loads page 1.
        mRefeshLayout.autoRefresh();
    }

    private void findId() {
        ImageView iv_back = findViewById(R.id.image_media_back);
        TextView title = findViewById(R.id.image_media_title);
        UITools.setImageColor(iv_back);
        UITools.setTitleColor(title);
        title.setText("话题");
        iv_back.setOnClickListener(v -> finish());
        mRefeshLayout = findViewById(R.id.refreshLayout);
        mRecycler = findViewById(R.id.recycler_all_topic);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        allTopicAdapter = new AllTopicAdapter(topicRespList);
        mRecycler.setAdapter(allTopicAdapter);
    }

    private void initRefreshAndLoad() {
        mRefeshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefeshLayout.setRefreshFooter(new ClassicsFooter(this));
        mRefeshLayout.setFooterHeight(80);
        // With auto load-more off, the next page is requested only when the user pulls up the
        // footer.
        mRefeshLayout.setEnableAutoLoadMore(false);
        mRefeshLayout.setEnableScrollContentWhenLoaded(true);
        // Keeps the list usable while a refresh or load-more is running.
        mRefeshLayout.setDisableContentWhenRefresh(false);
        mRefeshLayout.setDisableContentWhenLoading(false);
        mRefeshLayout.setOnRefreshListener(refreshLayout -> {
            // Reset before loading so the response is treated as a first page and clears the old
            // items.
            mPage = 1;
            loadData();
        });
        mRefeshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadData();
        });
    }

    private void loadData() {
        Disposable disposable = Api.getInstance().service.getTopic(mPage).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResp -> {
                    // Trace: after a refresh mPage is 1, so the list is cleared and refilled and
                    // mPage becomes 2; a later load-more asks for page 2, appends it, and leaves
                    // mPage at 3.
                    if (mPage == 1) {
                        mRefeshLayout.finishRefresh();
                        topicRespList.clear();
                    } else {
                        mRefeshLayout.finishLoadMore();
                    }
                    if (baseResp.circleResp != null && baseResp.circleResp.getData != null) {
                        topicRespList.addAll(baseResp.circleResp.getData);
                    }
                    // Raised even when the page carried no data, so an empty page still moves the
                    // counter on.
                    mPage++;
                    allTopicAdapter.notifyDataSetChanged();

                }, throwable -> {
                    throwable.printStackTrace();
                    // On failure mPage is not raised, so the next pull asks for the same page
                    // again; the matching indicator still has to be stopped.
                    if (mPage == 1) {
                        mRefeshLayout.finishRefresh();
                    } else {
                        mRefeshLayout.finishLoadMore();
                    }
                });
        // Cleared in onDestroy.
        disposables.add(disposable);
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
