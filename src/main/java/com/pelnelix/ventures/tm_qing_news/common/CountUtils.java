/*
 * Sends one visit count per process. The flag is set before the request so repeated calls send
 * nothing more, and a failed request clears it so a later call tries again.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;

import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.network.Api;

import io.reactivex.schedulers.Schedulers;

/**
 * Counts the news module's visits on the server, once per start of the app.
 */
public class CountUtils {

    private static boolean sUploaded;

    public static synchronized void upload(Context context) {
        if (sUploaded || context == null) {
            return;
        }
        sUploaded = true;
        // There is no observeOn, so both handlers run on the IO scheduler.
        Api.getInstance().service.uploadCount(ServerConfig.getUserId(context))
                .subscribeOn(Schedulers.io())
                .subscribe(result -> Logger.d("visit counted"), throwable -> {
                    sUploaded = false;
                    throwable.printStackTrace();
                });
    }
}
