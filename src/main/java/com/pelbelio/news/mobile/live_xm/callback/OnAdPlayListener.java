package com.pelbelio.news.mobile.live_xm.callback;

import android.view.View;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * Told when a feed row's video starts and its ad (container and player) may be shown.
 */
public interface OnAdPlayListener {

    /**
     * groupView holds the ad, playerStandard plays it, and position is the row's.
     */
    void onAdPlay(View groupView, JZVideoPlayerStandard playerStandard, int position);
}
