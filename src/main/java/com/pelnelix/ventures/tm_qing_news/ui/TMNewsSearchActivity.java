/*
 * Search screen. The trimmed keyword is sent to the news list call, and the first page of matches
 * replaces the rows of a multi-type list. Each request is kept in disposables, which onDestroy
 * clears so that no answer reaches a finished screen.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.Disposables;
import com.pelnelix.ventures.tm_qing_news.common.ToastUtils;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.network.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Searches the news by a word of their title.
 */
public class TMNewsSearchActivity extends TMActivity {

    private static final int PAGE_SIZE = 20;
    private EditText etKeyword;
    private View empty;
    private MultiTypeAdapter adapter;
    private final Items items = new Items();
    private final Disposables disposables = new Disposables();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tm_qing_news_activity_search);
        CommonUtils.initTitleBar(this, findViewById(R.id.title_container));
        etKeyword = findViewById(R.id.et_keyword);
        empty = findViewById(R.id.tv_empty);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiTypeAdapter(items);
        // The adapter can only show item classes that have a registered binder, so this must run
        // before any result is added.
        CommonUtils.registerAll(adapter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.tv_search) {
            // Trimming makes a keyword of only spaces count as empty.
            search(etKeyword.getText().toString().trim());
        }
    }

    private void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showToast(this, "请输入搜索内容");
            return;
        }
        // Plate 0, page 1, 20 a page: only the first 20 matches are fetched, and no further pages
        // are loaded.
        disposables.add(Api.getInstance().service.getInformationList(0, 1, ServerConfig.getUserId(this), PAGE_SIZE, 1, keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // Clearing first means a new search replaces the old rows; a null page or list
                    // shows as no match.
                    items.clear();
                    if (res.page != null && res.page.list != null) {
                        items.addAll(res.page.list);
                    }
                    adapter.notifyDataSetChanged();
                    // The empty view shows only after a successful search with no rows. A failed
                    // search leaves the rows and this view as they were.
                    empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                }, throwable -> ToastUtils.showToast(this, "搜索失败")));
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy, so a pending answer is dropped rather than touching this
        // screen's views.
        disposables.clear();
        super.onDestroy();
    }
}
