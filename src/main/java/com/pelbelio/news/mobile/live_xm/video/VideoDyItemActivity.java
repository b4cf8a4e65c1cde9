package com.pelbelio.news.mobile.live_xm.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;

import com.pelbelio.news.mobile.live_xm.adapter.VideoDyAdapter;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.network.Disposables;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelnelix.ventures.base.TMActivity;

import java.util.ArrayList;
import java.util.List;

import cn.jzvd.JZVideoPlayer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The short-video ("dy") player: one video a page, paged up and down, from the videos handed in
 * ("date", starting at "index") or, without them, page "page" of the feed. Its comments open the
 * video's detail.
 */
public class VideoDyItemActivity extends TMActivity implements VideoDyAdapter.DyCommentItemClick {

    private final Disposables disposables = new Disposables();
    private List<VideoItem> videos = new ArrayList<>();
    private RecyclerView list;
    private VideoDyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        new PagerSnapHelper().attachToRecyclerView(list);
        adapter = new VideoDyAdapter(this);
        list.setAdapter(adapter);
        setContentView(list);
        ArrayList<VideoItem> given = getIntent().getParcelableArrayListExtra("date");
        if (given != null) {
            show(given);
            return;
        }
        disposables.add(Api.getInstance().service.getVideoMoreList(0, Math.max(1, getIntent().getIntExtra("page", 1)), 10, null, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> show(result.page == null || result.page.list == null ? new ArrayList<>() : result.page.list),
                        Throwable::printStackTrace));
    }

    private void show(List<VideoItem> items) {
        videos = items;
        adapter.addList(items);
        int index = getIntent().getIntExtra("index", 0);
        if (index >= 0 && index < items.size()) {
            list.scrollToPosition(index);
        }
    }

    @Override
    public void CommItemClick(int position) {
        startActivity(new Intent(this, VideoPlayDetailActivity.class).putExtra("detail", videos.get(position)));
    }

    @Override
    public void ItemTxtClick(int position) {
        CommItemClick(position);
    }

    @Override
    protected void onPause() {
        JZVideoPlayer.releaseAllVideos();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
