package com.pelbelio.news.mobile.live_xm.network;

/**
 * The ad requests of the video feed, shared by all its rows, so that a row that starts playing can
 * cancel the ad another row still waits for.
 */
public class ADDisposables extends Disposables {

    /**
     * One per process: clearing it cancels every row's pending ad request at once.
     */
    private static final ADDisposables INSTANCE = new ADDisposables();

    public static ADDisposables getInstance() {
        return INSTANCE;
    }
}
