/*
 * Plain stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer; not served, a video player is not
 * rebuilt): the members this project calls. It shows the cover and plays nothing: a start is
 * prepared, "plays" for some seconds of the phone's clock and then reaches its end, unless it is
 * paused, stopped or released first; the listeners are told so.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class StandardGSYVideoPlayer extends GSYVideoPlayer {

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
