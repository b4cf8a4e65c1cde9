package com.ixnevex.tmkit.dev.track;

import android.content.Context;
import android.util.Log;

/**
 * Tracking of the news lists (shows, detail pages, collects, shares, likes) for the recommendation
 * scene that init names. No tracking service is behind it here: each event is written to the log
 * with the scene and content it belongs to.
 */
public class TrackHelper {
    private static final String TAG = "TrackHelper";
    private static TrackHelper sInstance;
    private final XJConfig mConfig;

    private TrackHelper(XJConfig config) {
        mConfig = config;
    }

    /**
     * Each init replaces the helper, and with it the config for all later events.
     */
    public static synchronized void init(Context context, XJConfig config) {
        sInstance = new TrackHelper(config);
    }

    public static synchronized boolean isInit() {
        return sInstance != null;
    }

    /** The helper init made, or null before it. */
    public static synchronized TrackHelper getInstance() {
        // Callers must check isInit or null before use.
        return sInstance;
    }

    public void trackCollect(String itemId) {
        event("collect", itemId);
    }

    public void trackShare(String itemId) {
        event("share", itemId);
    }

    public void trackLike(String itemId) {
        event("like", itemId);
    }

    public void trackShow(String requestId, int pageIndex, String pageLength) {
        // pageLength is logged as the text given.
        event("show", requestId + " page " + pageIndex + " " + pageLength);
    }

    public void trackDetailPageShow(String itemId, String title) {
        event("detail", itemId + " " + title);
    }

    private void event(String type, String detail) {
        // Missing ids in the config are logged as "null".
        Log.i(TAG, "scene " + mConfig.sceneId + " content " + mConfig.contentId + ": " + type + " " + detail);
    }
}
