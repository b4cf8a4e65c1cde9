package com.pelbelio.news.mobile.live_xm.util;

import android.content.Context;

import com.pelbelio.news.mobile.live_xm.network.Api;

import io.reactivex.schedulers.Schedulers;

/**
 * Raises a count (e.g. forward_num after a share) of a live or a video on the server.
 */
public class IncVideoUtils {

    /**
     * Raises a count of a live. The field is the server's count name, such as forward_num.
     */
    public static void incVideoScan(Context context, int liveId, String field) {
        inc("live", liveId, field);
    }

    public static void incVideoScan(int videoId, String field) {
        inc("video", videoId, field);
    }

    /**
     * The request is not disposed and its answer is dropped. A failure is only printed, and it is
     * never retried or shown.
     */
    private static void inc(String kind, int id, String field) {
        Api.getInstance().service.incNum(kind, id, field)
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                }, Throwable::printStackTrace);
    }
}
