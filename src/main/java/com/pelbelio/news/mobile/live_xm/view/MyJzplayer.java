/*
 * Extends JZVideoPlayerStandard. init adds a DanmuView over the texture container, a white "收藏"
 * CheckBox in the top bar that calls listener.onStar, and a bottom-end TextView for the view count
 * and length. Callers set the VideoItem, listener, state callback and danmaku lines, and
 * initDanmaku then shows whatever lines are stored at that moment. The preparing, playing and
 * pause hooks run the super first and then forward the matching PLAY_STATE_* value to the
 * callback; pause also saves the position.
 */
package com.pelbelio.news.mobile.live_xm.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;

import java.util.ArrayList;
import java.util.List;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * The feed's player: the standard player with the video's view count and length, a star (collect)
 * box, comments running over the picture (danmaku), and a callback on its play state (PLAY_STATE_*).
 */
public class MyJzplayer extends JZVideoPlayerStandard {

    /**
     * These values are what OnPlayStateCallback.onPlayState receives.
     */
    public static final int PLAY_STATE_PREPARING = 1;
    public static final int PLAY_STATE_PLAYING = 2;
    public static final int PLAY_STATE_PAUSE = 3;

    protected Context mContext;
    protected VideoItem mParam;
    protected ShareStarDanmuListener listener;
    /** Where playback was when it was last paused, in milliseconds. */
    public long pauseLocation;
    public CheckBox cbStar;
    public DanmuView dmView;
    private TextView timeCountTv;
    private OnPlayStateCallback playStateCallback;
    private List<String> danmuList = new ArrayList<>();

    public MyJzplayer(Context context) {
        super(context);
    }

    public MyJzplayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        // super.init runs first so that textureViewContainer and topContainer exist before views
        // are added to them.
        super.init(context);
        mContext = context;
        dmView = new DanmuView(context);
        // The danmaku view spans the full width with wrapped height, inside the texture container
        // so it sits over the picture.
        textureViewContainer.addView(dmView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        cbStar = new CheckBox(context);
        cbStar.setText("收藏");
        cbStar.setTextColor(Color.WHITE);
        // The box's checked state changes on click by itself. With no listener set, the tick still
        // changes but onStar is not called.
        cbStar.setOnClickListener(v -> {
            if (listener != null) {
                listener.onStar();
            }
        });
        topContainer.addView(cbStar);
        timeCountTv = new TextView(context);
        timeCountTv.setTextColor(Color.WHITE);
        addView(timeCountTv, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
    }

    public void setmParam(VideoItem mParam) {
        this.mParam = mParam;
    }

    public void setListener(ShareStarDanmuListener listener) {
        this.listener = listener;
    }

    public void setOnPlayStateCallback(OnPlayStateCallback playStateCallback) {
        this.playStateCallback = playStateCallback;
    }

    public void setCbStarVissible(boolean visible) {
        cbStar.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The view count and the video's length, shown over the cover. */
    public void setTimeCount(String scanCount, String videoTime) {
        // Example: "1200" and "03:15" give "1200次播放  03:15".
        timeCountTv.setText(scanCount + "次播放  " + videoTime);
    }

    public void setListDanmu(List<String> danmuList) {
        // Only the reference is stored, so later changes to the caller's list show on the next
        // initDanmaku.
        this.danmuList = danmuList;
    }

    /** Shows the current comments over the picture. */
    public void initDanmaku() {
        // An empty list shows blank text.
        dmView.show(danmuList);
    }

    /** Loads the comments shown over the picture; the list player loads its video's. */
    public void loadDanmuData() {
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        tellState(PLAY_STATE_PREPARING);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        tellState(PLAY_STATE_PLAYING);
    }

    @Override
    public void onStatePause() {
        // The position is read before super.onStatePause runs its pause handling.
        pauseLocation = getCurrentPositionWhenPlaying();
        super.onStatePause();
        tellState(PLAY_STATE_PAUSE);
    }

    private void tellState(int state) {
        // Without a callback, state changes are simply not reported.
        if (playStateCallback != null) {
            playStateCallback.onPlayState(state);
        }
    }

    public interface OnPlayStateCallback {
        void onPlayState(int state);
    }

    public interface ShareStarDanmuListener {
        void onStar();

        void onDanmu();
    }

    /** Comments running over the picture, one line each. */
    public static class DanmuView extends TextView {

        public DanmuView(Context context) {
            super(context);
            setTextColor(Color.WHITE);
        }

        public void show(List<String> lines) {
            // The lines are joined with newlines, so each comment gets its own line; release
            // empties the text.
            setText(android.text.TextUtils.join("\n", lines));
        }

        public void release() {
            setText(null);
        }
    }
}
