package com.pelbelio.news.mobile.live_xm.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pelbelio.news.mobile.live_xm.video.VideoDyItemActivity;

/**
 * Opens the short-video ("dy") player for other modules (the media accounts call it by name).
 */
public class StartVideoDetailUtil {

    public static void startDyActivity(Context context, int startPosition, int pager, int showTitle, int loginState,
                                       int detailStartFrom) {
        Intent intent = new Intent(context, VideoDyItemActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("index", startPosition);
        intent.putExtra("page", pager);
        intent.putExtra("show_title", showTitle);
        intent.putExtra("login_state", loginState);
        intent.putExtra("detail_start_from", detailStartFrom);
        context.startActivity(intent);
    }
}
