/*
 * Plain stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer; not served, a video player is not
 * rebuilt): the members this project calls. It shows the cover and plays nothing: a start is
 * prepared, "plays" for some seconds of the phone's clock and then reaches its end, unless it is
 * paused, stopped or released first; the listeners are told so.
 * Turns the screen to landscape and back to portrait when asked; the sensor is not followed.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class OrientationUtils {
    private final Activity activity;
    private boolean enable = true;
    private int isLand;

    public OrientationUtils(Activity activity, GSYVideoPlayer player) {
        this.activity = activity;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /** 1 while turned to landscape, else 0. */
    public int getIsLand() {
        return isLand;
    }

    /** Turns to landscape, or back to portrait when already there. */
    public void resolveByClick() {
        if (isLand == 0) {
            isLand = 1;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            backToProtVideo();
        }
    }

    public void backToProtVideo() {
        isLand = 0;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void releaseListener() {
    }
}
