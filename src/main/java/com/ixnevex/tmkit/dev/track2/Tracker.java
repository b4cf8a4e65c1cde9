package com.ixnevex.tmkit.dev.track2;

import android.content.Context;
import android.util.Log;

import com.ixnevex.tmkit.dev.track2.model.UserInfo;

/**
 * Event tracking of the modules (collect, detail pages, shares, comments, likes), by module name
 * and item id, for the track id of the app's configuration and the member set last. No tracking
 * service is behind it here: each event is written to the log with the track id and the member.
 */
public class Tracker {
    private static final String TAG = "Tracker";
    /**
     * The tracker starts with a null track id, so getInstance is never null; events before init
     * log "track null".
     */
    private static Tracker sInstance = new Tracker(null);
    private final String mTrackId;
    private UserInfo mUser;

    private Tracker(String trackId) {
        mTrackId = trackId;
    }

    public static synchronized void init(Context context, String trackId) {
        // The new instance has no member, so setUser has to follow init.
        sInstance = new Tracker(trackId);
    }

    public static synchronized Tracker getInstance() {
        return sInstance;
    }

    public void setUser(UserInfo user) {
        mUser = user;
    }

    public void collect(String module, String itemId, String extra) {
        event("collect", module, itemId, extra);
    }

    public void disCollect(String module, String itemId, String extra) {
        event("disCollect", module, itemId, extra);
    }

    public void showItem(String module, String itemId, String extra) {
        event("showItem", module, itemId, extra);
    }

    public void showDetail(String module, String itemId, String title) {
        event("showDetail", module, itemId, title);
    }

    public void disDetail(String module, String itemId, String title) {
        event("disDetail", module, itemId, title);
    }

    public void share(String module, String itemId, String platform, String extra) {
        // A null extra prints "null" here, unlike the other events, which drop it.
        event("share", module, itemId, platform + " " + extra);
    }

    public void addComment(String module, String itemId, String extra) {
        event("addComment", module, itemId, extra);
    }

    public void like(String module, String itemId, String extra) {
        event("like", module, itemId, extra);
    }

    public void disLike(String module, String itemId, String extra) {
        event("disLike", module, itemId, extra);
    }

    private void event(String type, String module, String itemId, String extra) {
        // Only the member's userCode is logged, and "null" when no member is set.
        Log.i(TAG, "track " + mTrackId + " member " + (mUser == null ? null : mUser.userCode) + ": "
                + type + " " + module + " " + itemId + (extra == null ? "" : " " + extra));
    }
}
