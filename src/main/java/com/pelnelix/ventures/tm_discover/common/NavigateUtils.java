package com.pelnelix.ventures.tm_discover.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelnelix.ventures.tm_discover.pojo.Plates;
import com.pelnelix.ventures.tm_discover.ui.CommonH5Activity;

/**
 * Opens a service: a web page in the H5 screen, else the app's screen of that class; and a video
 * in the live module's player (looked up by name, as that module may not be in the app).
 */
public class NavigateUtils {

    /**
     * A null service, or one with an empty url, does nothing.
     */
    public static void navigate(Context context, Plates.Service service) {
        if (service == null || TextUtils.isEmpty(service.url)) {
            return;
        }
        Intent intent = new Intent();
        // The "http" prefix also matches https addresses.
        if (service.url.startsWith("http")) {
            intent.setClass(context, CommonH5Activity.class);
            intent.putExtra("title", service.serviceName);
            intent.putExtra("load_url", service.url);
            intent.putExtra("thumbnail", service.img);
            context.startActivity(intent);
            return;
        }
        try {
            // Any other url is taken as a fully qualified class name. An unknown class shows a
            // toast instead.
            intent.setClass(context, Class.forName(service.url));
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            Toast.makeText(context, "该服务暂未开通", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The player is looked up by name so this module builds without the live module. If it is
     * absent, the user gets a toast.
     */
    public static void navigate2Video(Context context, int contentId) {
        try {
            Intent intent = new Intent(context, Class.forName("com.pelbelio.news.mobile.live_xm.video.ui.VideoPlayActivity"));
            intent.putExtra("video_id", contentId);
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            Toast.makeText(context, "该视频暂不能播放", Toast.LENGTH_SHORT).show();
        }
    }
}
