/*
 * Plain stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer; not served, a video player is not
 * rebuilt): the members this project calls. It shows the cover and plays nothing: a start is
 * prepared, "plays" for some seconds of the phone's clock and then reaches its end, unless it is
 * paused, stopped or released first; the listeners are told so.
 */
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.lang.ref.WeakReference;

public class GSYVideoManager {
    private static WeakReference<GSYVideoView> current = new WeakReference<>(null);
    private final GSYVideoView player;

    public GSYVideoManager(GSYVideoView player) {
        this.player = player;
    }

    /** The player a start was last asked of. */
    public static void setCurrent(GSYVideoView player) {
        current = new WeakReference<>(player);
    }

    public static void releaseAllVideos() {
        GSYVideoView player = current.get();
        if (player != null) {
            player.release();
        }
        current = new WeakReference<>(null);
    }

    /** The position is not followed: always the start. */
    public long getCurrentPosition() {
        return 0;
    }

    public void start() {
        player.onVideoResume();
    }
}
