/*
 * Loads one live's detail by the id in the intent, then shows its title and plays its replay URL
 * in the JZ player. When the answer has no data, it shows the server's message as a toast instead.
 * The request is kept in a Disposables that is cleared in onDestroy. Playback is released on every
 * pause, and the back key goes to the player before the activity.
 */
package com.pelbelio.news.mobile.live_xm;

import android.os.Bundle;
import android.widget.TextView;

import com.pelbelio.news.mobile.base.util.ToastUtil;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.network.Disposables;
import com.pelnelix.ventures.base.TMActivity;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A live that is on or over (extra "PARAM_LIVE_ID"): its title and its stream or replay in the
 * player.
 */
public class VideoNewPlayActivity extends TMActivity {

    private final Disposables disposables = new Disposables();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_xm_activity_video_play);
        JZVideoPlayerStandard player = findViewById(R.id.jz_player);
        TextView title = findViewById(R.id.tv_title);
        // The id defaults to 0 when the intent has no PARAM_LIVE_ID, and that 0 is still sent. The
        // request runs on the io scheduler and is observed on the main thread because the result
        // sets views.
        disposables.add(Api.getInstance().service.getLiveDetail(getIntent().getIntExtra("PARAM_LIVE_ID", 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.getData() == null) {
                        ToastUtil.showToast(result.getMsg());
                        return;
                    }
                    title.setText(result.getData().getTitle());
                    player.setUp(result.getData().replayUrl, JZVideoPlayer.SCREEN_WINDOW_NORMAL, result.getData().getTitle());
                }, Throwable::printStackTrace));
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player used the key, such as to leave full screen, and
        // then the activity must stay open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        JZVideoPlayer.releaseAllVideos();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Disposing the pending request here stops its callback from touching the views of a
        // destroyed screen.
        disposables.clear();
        super.onDestroy();
    }
}
