package com.pelbelio.news.mobile.live_xm.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pelbelio.news.mobile.live_xm.video.VideoDyItemActivity;

/**
 * Opens the short-video ("dy") player for other modules (the media accounts call it by name) on the
 * shorts of the list a video was tapped in: the video's id, the list's kind (1 a circle, 2 a topic,
 * 3 an account's or every short), its type, the account's (circle's, topic's) id and the page.
 */
public class StartVideoDetailUtil {

    public static void startDyActivity(Context context, int videoId, int kind, int type, int matrixId, int page) {
        Intent intent = new Intent(context, VideoDyItemActivity.class);
        // Starting an activity from a context that is not an Activity needs a new task, or Android
        // refuses it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // These keys must match the ones VideoDyItemActivity reads. No "date" list is given, so
        // the player fetches the shorts itself.
        intent.putExtra("video_id", videoId);
        intent.putExtra("kind", kind);
        intent.putExtra("type", type);
        intent.putExtra("matrix_id", matrixId);
        intent.putExtra("page", page);
        context.startActivity(intent);
    }
}
