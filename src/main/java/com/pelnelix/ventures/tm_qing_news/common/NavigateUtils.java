package com.pelnelix.ventures.tm_qing_news.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pelnelix.ventures.tm_qing_news.pojo.Information;
import com.pelnelix.ventures.tm_qing_news.web.H5Activity;

/**
 * Opens a news item: videos and lives in the live module's screens (looked up by name, as that
 * module may not be in the app), everything else, and those when their module is missing, as its
 * web page.
 */
public class NavigateUtils {

    /** The kind of a news item other than an article, with its label. */
    public static class Type {
        public final String name;

        Type(String name) {
            this.name = name;
        }
    }

    /**
     * Only labels. PHOTOS has no screen of its own here and opens as a page.
     */
    public static final Type PHOTOS = new Type("图集");
    public static final Type VIDEO = new Type("视频");
    public static final Type LIVE = new Type("直播");

    /** The item's kind, or null for an article. */
    public static Type getNavigateType(Information information) {
        // Codes 2, 4 and 6; any other value is an article.
        switch (information.type) {
            case 2:
                return PHOTOS;
            case 4:
                return VIDEO;
            case 6:
                return LIVE;
            default:
                return null;
        }
    }

    public static void navigate(Context context, Information information) {
        if (information == null) {
            return;
        }
        Intent intent = new Intent();
        // Starting an activity from a context other than an Activity needs NEW_TASK on Android.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            if (information.type == 4) {
                intent.setClass(context, Class.forName("com.pelbelio.news.mobile.live_xm.video.ui.VideoPlayActivity"));
                // The video screen takes the item's id, the live screen its url.
                intent.putExtra("video_id", information.informationId);
                context.startActivity(intent);
                return;
            } else if (information.type == 6) {
                intent.setClass(context, Class.forName("com.pelbelio.news.mobile.live_xm.LiveH5Activity"));
                intent.putExtra("h5_url", information.url);
                context.startActivity(intent);
                return;
            }
        } catch (ClassNotFoundException e) {
            // Falls through to the web page. For example, type 4 without the live module opens
            // information.url.
            Logger.e("no screen for type " + information.type + ", opening its page");
        }
        // Reached for articles and photos, and for videos or lives whose screen class is missing.
        H5Activity.startH5(context, information.informationTitle, information.url, information.intro, information.thumbnail);
    }
}
