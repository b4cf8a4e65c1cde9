/*
 * Plain stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer; not served, a video player is not
 * rebuilt): the members this project calls. It shows the cover and plays nothing: a start is
 * prepared, "plays" for some seconds of the phone's clock and then reaches its end, unless it is
 * paused, stopped or released first; the listeners are told so.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {

    public static void printfError(String message) {
        Log.e("GSYVideoPlayer", message);
    }
}
