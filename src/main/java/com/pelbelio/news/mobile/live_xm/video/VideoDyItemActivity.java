/*
 * Builds a vertical RecyclerView that pages one video at a time and fills VideoDyAdapter. The
 * items come from the parcelable "date" list, or else from one of three short-video requests
 * chosen by "kind". show then scrolls to the tapped video and keeps the list in videos, so the
 * comment clicks open VideoPlayDetailActivity with the item at that position. The fetch is held in
 * disposables, which are cleared on destroy, and all players are released on pause.
 */
package com.pelbelio.news.mobile.live_xm.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;

import com.pelbelio.news.mobile.base.rep.BaseRep;
import com.pelbelio.news.mobile.live_xm.adapter.VideoDyAdapter;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.network.Disposables;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;

import java.util.ArrayList;
import java.util.List;

import cn.jzvd.JZVideoPlayer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The short-video ("dy") player: one video a page, paged up and down, from the videos handed in
 * ("date", starting at "index") or, without them, the media accounts' shorts of the list a video
 * was tapped in (StartVideoDetailUtil), starting at that video. Its comments open the video's detail.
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
        // PagerSnapHelper snaps each fling to a single item, which gives one video per page.
        new PagerSnapHelper().attachToRecyclerView(list);
        adapter = new VideoDyAdapter(this);
        list.setAdapter(adapter);
        setContentView(list);
        ArrayList<VideoItem> given = getIntent().getParcelableArrayListExtra("date");
        // A handed-in list skips the network, and the return keeps the fetch from also running.
        if (given != null) {
            show(given);
            return;
        }
        // fetched as the media accounts' lists fetch them: a circle's or topic's tab, an account's or every short
        Intent in = getIntent();
        // When the extras are missing, kind is 0, id is 0 and page is 1; kind 0 falls through to
        // the request for every short.
        int kind = in.getIntExtra("kind", 0), id = in.getIntExtra("matrix_id", 0), page = in.getIntExtra("page", 1);
        TMUser user = TMSharedPUtil.getTMUser(this);
        Api.Service service = Api.getInstance().service;
        // Example: kind 1 or 2 asks for that circle's or topic's shorts, with member id 0 for a
        // guest. Kind 3 with matrix id 5 asks for account 5's shorts, whose data is already the
        // list. Kind 3 with id 0, or any other kind, fetches 10 shorts of the page from all of
        // them.
        Observable<List<VideoItem>> shorts = kind == 1 || kind == 2
                ? service.getShortVideoList(kind, in.getIntExtra("type", 1), user == null ? 0 : user.getMember_id(), id, page).map(r -> r.getData().list)
                : kind == 3 && id > 0 ? service.getShortVideoByMatrix(id, page).map(BaseRep::getData)
                : service.shortVideos(page, 10).map(r -> r.getData().list);
        disposables.add(shorts.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::show, Throwable::printStackTrace));
    }

    private void show(List<VideoItem> items) {
        videos = items;
        adapter.addList(items);
        // The start comes from "index" (default 0), but an item whose id matches "video_id"
        // overrides it, and the last match wins. When "video_id" is absent, -1 is compared.
        int index = getIntent().getIntExtra("index", 0);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == getIntent().getIntExtra("video_id", -1)) {
                index = i;
            }
        }
        // Skips the scroll when the index falls outside the list, for example on an empty answer
        // or an "index" extra past the end.
        if (index >= 0 && index < items.size()) {
            list.scrollToPosition(index);
        }
    }

    @Override
    public void CommItemClick(int position) {
        // The position indexes the list last passed to show.
        startActivity(new Intent(this, VideoPlayDetailActivity.class).putExtra("detail", videos.get(position)));
    }

    @Override
    public void ItemTxtClick(int position) {
        // Tapping the text opens the same detail screen as the comment button.
        CommItemClick(position);
    }

    @Override
    protected void onPause() {
        // Releasing all JZ players stops the current page's video when the screen goes to the
        // background.
        JZVideoPlayer.releaseAllVideos();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Clears the subscription added in onCreate before the activity goes away.
        disposables.clear();
        super.onDestroy();
    }
}
