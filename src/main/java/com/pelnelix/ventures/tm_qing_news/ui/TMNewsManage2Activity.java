/*
 * Lets the user edit news channels. The user's channels and the recommended channels load on an IO
 * thread and then appear in a four-column grid that supports dragging. When the adapter reports
 * completion, the user's list is saved, and mEditedChannel is set once that save succeeds. On
 * leaving, a result with CLICK_POSITION and IS_EDITED goes back to the caller only if a save
 * succeeded or a channel position was given.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.adapter.TMNewsChannelAdapter;
import com.pelnelix.ventures.tm_qing_news.common.ChannelUtils;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.Disposables;
import com.pelnelix.ventures.tm_qing_news.common.chanel.ItemDragHelperCallback;
import com.pelnelix.ventures.tm_qing_news.pojo.ChannelWarp;
import com.pelnelix.ventures.tm_qing_news.pojo.PCategory;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 编辑栏目页面
 */
public class TMNewsManage2Activity extends TMActivity {


    /**
     * CLICK_POSITION is -1 when the screen closes without a channel click.
     */
    public static final String CLICK_POSITION = "click_position";
    public static final String IS_EDITED = "is_edited";
    private List<PCategory.Category> myChannel;
    private List<PCategory.Category> recommendChannel;
    private TMNewsChannelAdapter adapter;

    private RecyclerView mRecycler;
    private boolean mEditedChannel;//记录是否编辑过我的栏目

    private Disposables disposables = new Disposables();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tm_qing_news_activity_manage2);
        CommonUtils.initTitleBar(this, findViewById(R.id.title_container));
        ImageView backIv = findViewById(R.id.back);
        TextView title = findViewById(R.id.title);
        CommonUtils.setTitleColor(title);
        CommonUtils.setImageColor(backIv);
        findViewById(R.id.back).setOnClickListener(this);
        mRecycler = findViewById(R.id.recycler);
        // One ChannelWarp is emitted, and the grid is built only when it reaches the main thread.
        // Until then the adapter and both lists are null.
        Disposable disposable = Observable.create((ObservableOnSubscribe<ChannelWarp>) emitter -> {
                    ChannelWarp channelWarp = ChannelUtils.getChannelWarp(TMNewsManage2Activity.this);
                    emitter.onNext(channelWarp);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(channelWarp -> {
                    myChannel = channelWarp.myChannel;
                    recommendChannel = channelWarp.recommendChannel;
                    initRv();
                }, Throwable::printStackTrace);
        disposables.add(disposable);
    }

    @Override
    public void onBackPressed() {
        // setBackData runs before the activity finishes because a result set after finish is not
        // delivered.
        setBackData(-1);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            setBackData(-1);
            finish();
        }
    }

    /**
     * 点击频道，或者编辑了我的频道，这两种情况都会返回数据给主界面
     *
     * @param clickPosition 点击了哪个频道的位置
     */
    private void setBackData(int clickPosition) {
        // Example: leaving with -1 after a save sends CLICK_POSITION -1 and IS_EDITED true.
        // Leaving with -1 and no save sets no result, so the caller sees RESULT_CANCELED.
        if (mEditedChannel || clickPosition >= 0) {
            Intent data = new Intent();
            data.putExtra(CLICK_POSITION, clickPosition);
            data.putExtra(IS_EDITED, mEditedChannel);
            setResult(Activity.RESULT_OK, data);
        }
    }


    /**
     * 初始化recycleView
     */
    private void initRv() {
        //初始化RecyclerView
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mRecycler.setLayoutManager(gridLayoutManager);
        ItemDragHelperCallback callback = new ItemDragHelperCallback();
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        // The callback disables long-press drag, so a drag starts only through startDrag on this
        // helper, which the adapter receives.
        helper.attachToRecyclerView(mRecycler);
        adapter = new TMNewsChannelAdapter(this, helper, myChannel, recommendChannel);
        //设置头和尾显示整行
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View types 1 and 3 take one of the four columns, so four such items share a row.
                // Any other type spans all four columns and fills a row by itself.
                int viewType = adapter.getItemViewType(position);
                //频道条目占一格
                if (viewType == 1 || viewType == 3) {
                    return 1;
                } else {
                    return 4;
                }
            }
        });

        mRecycler.setAdapter(adapter);
        adapter.setOnMyChannelItemClickListener(new TMNewsChannelAdapter.OnChannelListener() {
            @Override
            public void onComplete() {
                // Saves the same myChannel list that was given to the adapter.
                save();
            }
        });

    }

    private void save() {
        // An empty or not yet loaded list is never saved, and mEditedChannel then stays false.
        if (myChannel == null || myChannel.isEmpty()) {
            return;
        }
        Disposable disposable = ChannelUtils.saveMyChannel(this, myChannel)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(aBoolean -> {
                    // This flag is set only when the save emits. On error it stays false, and the
                    // caller is not told of an edit.
                    mEditedChannel = true;
                }, Throwable::printStackTrace);
        disposables.add(disposable);
    }
}
