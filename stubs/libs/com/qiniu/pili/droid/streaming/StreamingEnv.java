/*
 * Stand-in for Qiniu PLDroid streaming (com.qiniu.pili.droid.streaming, not served): plain
 * stand-in, the streaming kit starts without effect.
 */
package com.qiniu.pili.droid.streaming;

import android.content.Context;

public class StreamingEnv {
    public static void init(Context context) {
    }
}
