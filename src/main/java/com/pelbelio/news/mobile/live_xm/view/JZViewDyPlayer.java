/*
 * A single-video player built on JZVideoPlayerStandard that shows a cover image and toggles
 * playback on tap. setUp keeps the context and cover URL and configures the library player in
 * fullscreen screen mode. It then loads the cover into thumbImageView with Glide and starts
 * playback two seconds later. Up events on the surface container are handled here, starting,
 * pausing, resuming or restarting by currentState, and they are consumed before the library sees
 * them. On completion the same URL is set up again and started, so the video loops. The
 * changeUiTo* overrides pick the visible controls for each state and screen mode.
 */
package com.pelbelio.news.mobile.live_xm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUserAction;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.pelbelio.news.mobile.live_xm.R;

public class JZViewDyPlayer extends JZVideoPlayerStandard {
    /**
     * Looked up in init and hidden there; every handled tap hides it again through
     * showPlayIcon(false).
     */
    public View imagePlay;
    private Context context;
    private String imageCover;

    public JZViewDyPlayer(Context context) {
        super(context);
        // Set after super(context) returns; the attribute constructor repeats this so an
        // XML-inflated player gets the same setting.
        ACTION_BAR_EXIST = false;
        TOOL_BAR_EXIST = false;
    }

    public JZViewDyPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        ACTION_BAR_EXIST = false;
        TOOL_BAR_EXIST = false;
    }

    @Override
    public int getLayoutId() {
        // init looks up image_play in this layout, so that view must exist there or init fails.
        return R.layout.layout_jz_dy_view;
    }

    @Override
    public void init(Context context) {
        // Runs first so the inherited view fields changed below are already bound.
        super.init(context);
        batteryTimeLayout.setVisibility(INVISIBLE);
        startButton.setVisibility(View.INVISIBLE);
        imagePlay = findViewById(R.id.image_play);
        imagePlay.setVisibility(View.GONE);


    }

    /**
     * The URL is always set up as SCREEN_WINDOW_FULLSCREEN, whatever container holds this view, so
     * the changeUiTo* methods take their fullscreen branch. The start button is hidden again after
     * setUp. Playback is not started directly but by a Runnable posted through backButton's queue.
     */
    public void setUp(String url, String imageCover,Context context){
        this.context=context;
        this.imageCover=imageCover;
        setUp(url,JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN);
        Glide.with(this.context)
                .load(this.imageCover)
                .into(thumbImageView);
        bottomProgressBar.setVisibility(VISIBLE);
        backButton.setVisibility(GONE);
        startButton.setVisibility(INVISIBLE);
        // startVideo runs on the UI thread 2000 ms after setUp, which gives the cover image time
        // to show first.
        backButton.postDelayed(new Runnable() {
            @Override
            public void run() {

                startVideo();
            }
        },2000);
    }

    @Override
    public void onAutoCompletion() {
        // getCurrentUrl must hold a String because it is cast. In fullscreen, onStateAutoComplete
        // runs before the same URL is set up again. Otherwise screen 0 (normal) is used. Either
        // way startVideo follows, so playback restarts from the start and loops.
        super.onAutoCompletion();
        if (currentScreen == JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
            onStateAutoComplete();
            setUp((String) getCurrentUrl(), JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN);
        }else {
            super.onAutoCompletion();
            // 0: normal screen
            setUp((String) getCurrentUrl(), 0);
        }
        startVideo();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Only an up event on the surface container is intercepted, and each of the four handled
        // states returns true. Any other state, action or view falls through to super.onTouch.
        int id = v.getId();
        if (id == R.id.surface_container) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    if (backButton.getVisibility() == View.VISIBLE){
                        backButton.setVisibility(GONE);
                    }
                    if (this.currentState == CURRENT_STATE_NORMAL) {
                        startVideo();
                        showPlayIcon(false);
                        return true;
                    } else if (this.currentState == CURRENT_STATE_PLAYING) {
                        // Pause runs in order: the user action is reported, the media manager is
                        // paused, and then this view moves to the paused state.
                        onEvent(JZUserAction.ON_CLICK_PAUSE);

                        Log.d(TAG, "pauseVideo [" + this.hashCode() + "] ");
                        JZMediaManager.pause();
                        onStatePause();
                        showPlayIcon(false);
                        return true;
                    } else if (this.currentState == CURRENT_STATE_PAUSE) {
                        // Resume mirrors pause: the action is reported, JZMediaManager starts
                        // again, and the state returns to playing.
                        onEvent(JZUserAction.ON_CLICK_RESUME);
                        JZMediaManager.start();
                        onStatePlaying();
                        showPlayIcon(false);
                        return true;
                    } else if (this.currentState == CURRENT_STATE_AUTO_COMPLETE) {
                        // A tap after completion restarts the video through startVideo instead of
                        // resuming.
                        onEvent(JZUserAction.ON_CLICK_START_AUTO_COMPLETE);
                        startVideo();
                        showPlayIcon(false);
                        return true;
                    }
                    break;
            }
        }

        return super.onTouch(v, event);
    }


    public void showPlayIcon(boolean isShow){
        if (isShow){
            imagePlay.setVisibility(VISIBLE);
        }else {
            imagePlay.setVisibility(GONE);
        }
    }




    // screen 0: normal, 1: list
    @Override
    public void changeUiToNormal() {
        // Each changeUiTo* passes seven visibilities in setAllControlsVisiblity's parameter order.
        // Here the fullscreen branch differs from screens 0 and 1 only in the sixth value, VISIBLE
        // instead of INVISIBLE. A screen value that matches no case leaves the controls unchanged.
        switch (currentScreen) {
            case 0:
            case 1:
                setAllControlsVisiblity(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
                updateStartImage();
                break;
            case SCREEN_WINDOW_FULLSCREEN:
                setAllControlsVisiblity(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, VISIBLE, INVISIBLE);
                updateStartImage();
                break;
        }
    }

    @Override
    public void changeUiToPreparing() {
        switch (currentScreen) {
            case 0:
            case 1:
                setAllControlsVisiblity(INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, VISIBLE,
                        INVISIBLE, INVISIBLE);
                updateStartImage();
                break;
            case SCREEN_WINDOW_FULLSCREEN:
                setAllControlsVisiblity(INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, VISIBLE, VISIBLE, INVISIBLE);
                updateStartImage();
                break;
        }
    }

    @Override
    public void changeUiToPlayingShow() {
        // Playing and paused use identical visibility sets, and both again differ between modes
        // only in the sixth value.
        switch (currentScreen) {
            case 0:
            case 1:
                setAllControlsVisiblity(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
                updateStartImage();
                break;
            case SCREEN_WINDOW_FULLSCREEN:
                setAllControlsVisiblity(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
                updateStartImage();
                break;
        }
    }

    @Override
    public void changeUiToPauseShow() {
        switch (currentScreen) {
            case 0:
            case 1:
                setAllControlsVisiblity(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
                updateStartImage();
                break;
            case SCREEN_WINDOW_FULLSCREEN:
                setAllControlsVisiblity(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
                updateStartImage();
                break;
        }
    }

    @Override
    public void changeUiToComplete() {
        // Completion shows the same controls as the normal state.
        switch (currentScreen) {
            case 0:
            case 1:
                setAllControlsVisiblity(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
                updateStartImage();
                break;
            case SCREEN_WINDOW_FULLSCREEN:
                setAllControlsVisiblity(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, VISIBLE, INVISIBLE);
                updateStartImage();
                break;
        }
    }

    @Override
    public void changeUiToError() {
        // Error differs between modes in two values, the first and the sixth; fullscreen shows the
        // first control, which screens 0 and 1 hide.
        switch (currentScreen) {
            case 0:
            case 1:
                setAllControlsVisiblity(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE);
                updateStartImage();
                break;
            case SCREEN_WINDOW_FULLSCREEN:
                setAllControlsVisiblity(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, VISIBLE, VISIBLE);
                updateStartImage();
                break;
        }
    }


}
