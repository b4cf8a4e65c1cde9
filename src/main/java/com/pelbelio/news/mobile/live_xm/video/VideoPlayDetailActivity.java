/*
 * Reads the VideoItem from "detail", sets up the JZ player with its source and title, and lists
 * its first-level comments. loadComments fills the comment list when the screen opens and again
 * after every accepted comment. send checks the text and then the login before posting. Requests
 * are held in disposables and cleared on destroy. The player is released on pause and handles back
 * first.
 */
package com.pelbelio.news.mobile.live_xm.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbelio.news.mobile.base.rep.VideoCommentResult;
import com.pelbelio.news.mobile.base.util.ToastUtil;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.adapter.VideoCommentAdapter;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.network.Disposables;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A video (extra "detail") in its player with its comments; a member writes one below.
 */
public class VideoPlayDetailActivity extends TMActivity {

    private final Disposables disposables = new Disposables();
    /**
     * The adapter is given this same list instance, so the list is cleared and refilled in place
     * and notifyDataSetChanged shows the change; assigning a new list would not reach the adapter.
     */
    private final List<VideoCommentResult.ListBean> comments = new ArrayList<>();
    private VideoItem video;
    private VideoCommentAdapter adapter;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_xm_activity_video_detail);
        // The extra must be present, because the next lines call methods on video without a null
        // check.
        video = getIntent().getParcelableExtra("detail");
        JZVideoPlayerStandard player = findViewById(R.id.jz_player);
        player.setUp(video.getVideo_src(), JZVideoPlayer.SCREEN_WINDOW_NORMAL, video.getVideo_title());
        ((TextView) findViewById(R.id.tv_title)).setText(video.getVideo_title());
        RecyclerView list = findViewById(R.id.rv_comment);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VideoCommentAdapter(comments, this, false);
        list.setAdapter(adapter);
        input = findViewById(R.id.et_comment);
        findViewById(R.id.tv_send).setOnClickListener(v -> send());
        loadComments();
    }

    private void loadComments() {
        HashMap<String, Object> params = new HashMap<>();
        // A single request asks for page 1 with up to 99 comments with status 1, so any comments
        // past the 99th are not loaded.
        params.put("index", 1);
        params.put("page_size", 99);
        params.put("video_id", video.getVideo_id());
        params.put("status", 1);
        TMUser user = TMSharedPUtil.getTMUser(this);
        // login_member_id is added only for a logged-in member; a guest's request leaves it out.
        if (user != null && user.getMember_id() != 0) {
            params.put("login_member_id", user.getMember_id());
        }
        disposables.add(Api.getInstance().service.getFirstVideoComment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Clearing before adding means a reload after a send replaces the list instead
                    // of duplicating it. A null data or null list leaves the list empty.
                    comments.clear();
                    if (result.getData() != null && result.getData().getList() != null) {
                        comments.addAll(result.getData().getList());
                    }
                    adapter.notifyDataSetChanged();
                }, Throwable::printStackTrace));
    }

    private void send() {
        // The text is trimmed, so whitespace-only input counts as empty and is rejected.
        String content = input.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast("请输入评论内容");
            return;
        }
        TMUser user = TMSharedPUtil.getTMUser(this);
        // The login is checked after the text, so a guest who sends empty text only gets the
        // empty-text toast.
        if (user == null || user.getMember_id() == 0) {
            ToastUtil.showToast("请先登录");
            startActivity(new Intent(getPackageName() + ".usercenter.login"));
            return;
        }
        disposables.add(Api.getInstance().service.addVideoComment(video.getVideo_id(), user.getMember_id(), content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    ToastUtil.showToast(result.getMsg());
                    // On 200 the input is emptied and the comments are reloaded to show the new
                    // one; otherwise the text stays for another try. The server's message is
                    // toasted either way.
                    if (result.getCode() == 200) {
                        input.setText(null);
                        loadComments();
                    }
                }, Throwable::printStackTrace));
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player used the back press itself (for example to leave
        // full screen), and then the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Releasing the players on pause stops playback while the screen is in the background.
        JZVideoPlayer.releaseAllVideos();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
