/*
 * A picker for either a circle or a topic, chosen by the type extra. The value "circle" selects
 * circles, and any other value, including a missing one, selects topics. The paging works as a
 * pull-to-refresh list: mPage is reset to 1 on refresh, kept on load-more, and raised after each
 * successful response. Both lists exist, but only the one matching type is loaded and shown.
 * Tapping a row finishes with RESULT_OK and the picked item under the extra "circle" or "topic".
 */
package com.ixnevex.matrixnum.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.GroupResp;
import com.ixnevex.matrixnum.bean.TopicResp;
import com.ixnevex.matrixnum.binder.adapter.CircleOrTopicAdapter;
import com.ixnevex.matrixnum.network.Api;
import com.ixnevex.matrixnum.utils.Disposables;
import com.ixnevex.matrixnum.utils.UITools;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.tools.change_activity.TitleChange;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CirleOrTopicActivity extends TMActivity {

    private Disposables disposables = new Disposables();
    private RecyclerView mRecycler;
    /**
     * Next page to request; 1 means the next response replaces the current list.
     */
    private int mPage = 1;
    /**
     * Read once in onCreate; loadData and the click handler both branch on it when they run.
     */
    private String type;
    private CircleOrTopicAdapter circleOrTopicAdapter;
    private List<GroupResp> groupRespList = new ArrayList<>();
    private List<TopicResp> topicRespList = new ArrayList<>();
    private RefreshLayout refreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cirle_or_topic);
        if (this instanceof TitleChange) {
            ((TitleChange) this).hideTitle();
        }

        View title = findViewById(R.id.circle_topic_head);
        UITools.initTitleBar(this, title);

        ImageView iv_back = findViewById(R.id.image_media_back);
        TextView title_view = findViewById(R.id.image_media_title);
        UITools.setImageColor(iv_back);
        UITools.setTitleColor(title_view);
        iv_back.setOnClickListener(v -> finish());
        refreshLayout = findViewById(R.id.refreshLayout);
        mRecycler = findViewById(R.id.recyclerview);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The listeners only read type when a load runs, and autoRefresh below fires after type
        // and the adapter are set.
        initRefreshAndLoad(this);

        type = getIntent().getStringExtra("type");
        // Calling equals on the literal makes a null type fall into the topic branch instead of
        // throwing.
        if ("circle".equals(type)) {
            title_view.setText("圈子");
            circleOrTopicAdapter = new CircleOrTopicAdapter(groupRespList);
        } else {
            title_view.setText("话题");
            // The topic adapter also receives type, while the circle adapter gets only its list.
            circleOrTopicAdapter = new CircleOrTopicAdapter(topicRespList, type);
        }
        mRecycler.setAdapter(circleOrTopicAdapter);

        refreshLayout.autoRefresh();

        // position indexes whichever list matches type, the same list the adapter was built on.
        circleOrTopicAdapter.setOnItemCliclListener(position -> {
            Intent intent = new Intent();
            if ("circle".equals(type)) {
                // The element must implement Serializable, or this cast throws ClassCastException
                // at click time.
                intent.putExtra("circle", (Serializable) groupRespList.get(position));
            } else {
                intent.putExtra("topic", (Serializable) topicRespList.get(position));
            }
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    private void initRefreshAndLoad(Context context) {
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setFooterHeight(80);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setDisableContentWhenRefresh(false);
        refreshLayout.setDisableContentWhenLoading(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset before loading so the response clears and replaces the list.
                mPage = 1;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData();
            }
        });
    }

    private void loadData() {
        Disposable disposable;
        // Both branches read the items from circleResp.getData, and each fills only its own list.
        if ("circle".equals(type)) {
            disposable = Api.getInstance().service.getCircle(mPage).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(baseResp -> {
                        // Unlike the topic branch, mPage is raised before the items are added;
                        // addAll does not read mPage, so the result is the same.
                        if (mPage == 1) {
                            refreshLayout.finishRefresh();
                            groupRespList.clear();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        mPage++;
                        if (baseResp.circleResp != null && baseResp.circleResp.getData != null) {
                            groupRespList.addAll(baseResp.circleResp.getData);
                        }
                        circleOrTopicAdapter.notifyDataSetChanged();

                    }, throwable -> {
                        throwable.printStackTrace();
                        // A failed request leaves mPage as it was, so the next pull retries the
                        // same page; the indicator is still stopped.
                        if (mPage == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    });
        } else {
            // Same flow as the circle branch, using getTopic and topicRespList.
            disposable = Api.getInstance().service.getTopic(mPage).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(baseResp -> {
                        if (mPage == 1) {
                            refreshLayout.finishRefresh();
                            topicRespList.clear();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        if (baseResp.circleResp != null && baseResp.circleResp.getData != null) {
                            topicRespList.addAll(baseResp.circleResp.getData);
                        }
                        mPage++;
                        circleOrTopicAdapter.notifyDataSetChanged();

                    }, throwable -> {
                        throwable.printStackTrace();
                        if (mPage == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    });
        }
        // Only one subscription is created per call; it is cleared with the rest in onDestroy.
        disposables.add(disposable);
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
