/*
 * Plain stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer; not served, a video player is not
 * rebuilt): the members this project calls. It shows the cover and plays nothing: a start is
 * prepared, "plays" for LENGTH of the phone's clock (paused time not counted) and then reaches its
 * end, unless it is paused, stopped or released first; the listeners are told so.
 * The player's state and its start, pause, resume and release; a subclass hears onPrepared() and
 * onAutoCompletion() as a real player's would.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public abstract class GSYVideoView extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mUrl;
    protected String mTitle = "";
    protected VideoAllCallBack mVideoAllCallBack;
    protected long mSeekOnStart;
    /** How long every video lasts here, in milliseconds of the phone's clock. */
    private static final long LENGTH = 5000;
    /** What was played before the current run, and when (uptime) the current run began, if one runs. */
    private long played;
    private long runningSince = -1;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable play = () -> {
        onPrepared();
        run();
    };
    private final Runnable end = () -> {
        runningSince = -1;
        onAutoCompletion();
    };

    public GSYVideoView(Context context) {
        super(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cacheWithPlay argument is ignored here; in GSYVideoPlayer it has the video cached while
     * it plays.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        stopClock();
        mUrl = url;
        mTitle = title == null ? "" : title;
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    /** Prepares the video; being prepared, and LENGTH later the end, follow on the main thread. */
    public void startPlayLogic() {
        if (TextUtils.isEmpty(mUrl)) {
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickStartError(mUrl, mTitle, this);
            }
            return;
        }
        GSYVideoManager.setCurrent(this);
        stopClock();
        played = 0;
        setStateAndUi(CURRENT_STATE_PREPAREING);
        handler.post(play);
    }

    /** The clock runs on from what was played; the end comes when LENGTH is played. */
    private void run() {
        runningSince = SystemClock.uptimeMillis();
        handler.postDelayed(end, LENGTH - played);
    }

    /** No start or end is due any more; what the current run played is counted. */
    private void stopClock() {
        if (runningSince >= 0) {
            played += SystemClock.uptimeMillis() - runningSince;
            runningSince = -1;
        }
        handler.removeCallbacks(play);
        handler.removeCallbacks(end);
    }

    /** The other view of this video (full screen and back) plays on from where this one is. */
    void handOver(GSYVideoView to) {
        stopClock();
        to.stopClock();
        to.played = played;
        if (mCurrentState == CURRENT_STATE_PREPAREING || mCurrentState == CURRENT_STATE_PLAYING) {
            GSYVideoManager.setCurrent(to);
            if (mCurrentState == CURRENT_STATE_PREPAREING) {
                to.handler.post(to.play);
            } else {
                to.run();
            }
        }
    }

    public void onPrepared() {
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
        }
    }

    public void onAutoCompletion() {
        if (mCurrentState != CURRENT_STATE_PLAYING) {
            return;
        }
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onAutoComplete(mUrl, mTitle, this);
        }
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PREPAREING) {
            stopClock();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            setStateAndUi(CURRENT_STATE_PLAYING);
            run();
        }
    }

    public void release() {
        stopClock();
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    /** Start, pause or resume, as the start button does. */
    protected void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
        } else if (mCurrentState != CURRENT_STATE_PREPAREING) {
            startPlayLogic();
        }
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public GSYVideoManager getGSYVideoManager() {
        return new GSYVideoManager(this);
    }

    /** The position the next start begins at; nothing plays, so it is only kept. */
    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }
}
