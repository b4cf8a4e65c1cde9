/*
 * Draws the play controls over an artplayer video view and keeps them in step with the shared
 * MediaPlayerManager state. The player calls the onState methods, which switch which of the cover,
 * start button, loading spinner and bottom bar are shown. onProgressUpdate and onBufferingUpdate
 * feed the seek bar and time labels. Clicks on the start button or the play checkbox start or
 * pause mTarget. Entering playing, a tap on the panel and a handled click each arm a three-second
 * task that hides the bar, and that task is cancelled on every click and on detach.
 */
package com.tm.zl01xsq_yrpwrmodule.views.video;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tm.zl01xsq_yrpwrmodule.R;

import org.salient.artplayer.AbsControlPanel;
import org.salient.artplayer.MediaPlayerManager;
import org.salient.artplayer.Utils;

public class ControlPanel extends AbsControlPanel {
    private final String TAG = ControlPanel.class.getSimpleName();
    private ImageView ivVideoCover;
    private ImageView ivVideoStart;
    private ProgressBar pbVideoLoad;
    private CheckBox cbVideoPlay;
    private TextView tvVideoLongRun;
    private SeekBar sbVideoControl;
    private TextView tvVideoLongMax;
    private LinearLayout llVideoPlay;

    @Override
    protected int getResourceId() {
        return R.layout.zl01xsq_yrpwr_video_control;
    }

    public ControlPanel(Context context) {
        super(context);
    }

    public ControlPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ControlPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        ivVideoCover = findViewById(R.id.iv_video_cover);
        ivVideoStart = findViewById(R.id.iv_video_start);
        pbVideoLoad = findViewById(R.id.pb_video_load);
        cbVideoPlay = findViewById(R.id.cb_video_play);
        tvVideoLongRun = findViewById(R.id.tv_video_long_run);
        sbVideoControl = findViewById(R.id.sb_video_control);
        tvVideoLongMax = findViewById(R.id.tv_video_long_max);
        llVideoPlay = findViewById(R.id.ll_video_play);
        ivVideoStart.setOnClickListener(this);
        cbVideoPlay.setOnClickListener(this);

        // A tap on the panel itself toggles the bottom bar only while this panel's target is the
        // current view and the player is playing. The hide timer then restarts, so the bar stays
        // up for three seconds after the tap.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTarget == null)
                    return;
                if (!mTarget.isCurrentPlaying())
                    return;
                if (MediaPlayerManager.instance().getPlayerState() == MediaPlayerManager.PlayerState.PLAYING) {
                    cancelDismissTask();
                    if (llVideoPlay.getVisibility() != View.VISIBLE) {
                        showUI(llVideoPlay);
                    } else {
                        hideUI(llVideoPlay);
                    }
                    startDismissTask();
                }
            }
        });
    }

    @Override
    public void onStateError() {
        hideUI(llVideoPlay, pbVideoLoad);
        showUI(ivVideoStart);
    }

    @Override
    public void onStateIdle() {
        hideUI(llVideoPlay, pbVideoLoad);
        showUI(ivVideoCover, ivVideoStart);
        cbVideoPlay.setChecked(false);
    }

    @Override
    public void onStatePreparing() {
        showUI(pbVideoLoad);
        hideUI(ivVideoStart);
    }

    @Override
    public void onStatePrepared() {
        hideUI(pbVideoLoad);
    }

    @Override
    public void onStatePlaying() {
        cbVideoPlay.setChecked(true);
        showUI(llVideoPlay);
        hideUI(ivVideoStart, ivVideoCover, pbVideoLoad);
        // The bar auto-hides after three seconds unless a click or tap restarts the countdown.
        startDismissTask();
    }

    @Override
    public void onStatePaused() {
        // No dismiss task is armed here, and any pending one hides nothing because it checks that
        // the player is still playing.
        cbVideoPlay.setChecked(false);
        showUI(llVideoPlay);
        hideUI(ivVideoCover, pbVideoLoad);
    }

    @Override
    public void onStatePlaybackCompleted() {
        cbVideoPlay.setChecked(false);
        hideUI(llVideoPlay, pbVideoLoad);
        showUI(ivVideoStart);
    }

    @Override
    public void onInfo(int what, int extra) {

    }

    @Override
    public void onBufferingUpdate(int percent) {
        // Zero reports are skipped, so the buffered mark keeps its last value instead of dropping
        // back. For example, 40 then 0 leaves it at 40.
        if (percent != 0)
            sbVideoControl.setSecondaryProgress(percent);
    }

    @Override
    public void onProgressUpdate(final int progress, final long position, final long duration) {
        // Posting runs the widget updates on the UI thread through the view's message queue.
        this.post(new Runnable() {
            @Override
            public void run() {
                sbVideoControl.setProgress(progress);
                tvVideoLongRun.setText(Utils.stringForTime(position));
                tvVideoLongMax.setText(Utils.stringForTime(duration));
            }
        });
    }

    @Override
    public void onSeekComplete() {

    }

    @Override
    public void onEnterSecondScreen() {
        SynchronizeViewState();
    }

    @Override
    public void onExitSecondScreen() {
        SynchronizeViewState();
    }


    /**
     * Hides the start button, bar and spinner together, and leaves the cover as it was.
     */
    public void showWifiAlert() {
        hideUI(ivVideoStart, llVideoPlay, pbVideoLoad);
    }

    @Override
    public void onClick(View v) {
        /**
         * 先cancel再重新计数
         */
        cancelDismissTask();
        // Each early return below leaves the countdown cancelled, so the bar stays until the next
        // tap or state change.
        int i = v.getId();
        if (i == R.id.iv_video_start) {
            if (mTarget == null)
                return;
            if (mTarget.isCurrentPlaying() && MediaPlayerManager.instance().isPlaying())
                return;
            // Without a network the start is refused, and the error layout shows the start button
            // again.
            if (!Utils.isNetConnected(getContext())) {
                onStateError();
                return;
            }
            mTarget.start();

        } else if (i == R.id.cb_video_play) {
            if (mTarget == null)
                return;
            // CheckBox has already flipped its checked state when this runs, so unchecked means
            // the user asked to pause.
            if (!cbVideoPlay.isChecked()) {
                showUI(ivVideoStart);
                mTarget.pause();
            } else {
                if (mTarget.isCurrentPlaying() && MediaPlayerManager.instance().isPlaying())
                    return;
                if (!Utils.isNetConnected(getContext())) {
                    onStateError();
                    return;
                }
                hideUI(ivVideoStart);
                mTarget.start();
            }

        }
        startDismissTask();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
        }
        // Returning false leaves every touch for the normal click handling.
        return false;
    }

    /**
     * 用播放器状态同步UI显示
     */
    public void SynchronizeViewState() {
        // The start button is hidden while the shared player is playing or paused and shown in
        // every other state, which is reapplied when entering or leaving the second screen.
        if (MediaPlayerManager.instance().getPlayerState() == MediaPlayerManager.PlayerState.PLAYING
                || MediaPlayerManager.instance().getPlayerState() == MediaPlayerManager.PlayerState.PAUSED) {
            hideUI(ivVideoStart);
        } else {
            showUI(ivVideoStart);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the pending hide keeps it from firing after the view leaves the window.
        cancelDismissTask();
    }

    private Runnable mDismissTask = new Runnable() {
        @Override
        public void run() {
            // Hides only if this panel still owns the current video and it is playing, so a paused
            // or switched video keeps its controls.
            if (MediaPlayerManager.instance().getCurrentVideoView() == mTarget && MediaPlayerManager.instance().isPlaying()) {
                hideUI(llVideoPlay, ivVideoStart);
            }
        }
    };

    private void startDismissTask() {
        // Cancelling first keeps a single pending task, so the three seconds count from the latest
        // call.
        cancelDismissTask();
        postDelayed(mDismissTask, 3000);
    }

    private void cancelDismissTask() {
        Handler uiHandler = getHandler();
        // getHandler returns null while the view is not attached, and removal is then skipped.
        if (uiHandler != null) {
            if (mDismissTask != null) {
                uiHandler.removeCallbacks(mDismissTask);
            }
        }
    }

}
