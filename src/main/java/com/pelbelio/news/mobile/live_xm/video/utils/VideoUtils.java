package com.pelbelio.news.mobile.live_xm.video.utils;

import android.content.Context;
import android.util.Log;

import com.pelbelio.news.mobile.base.util.ToastUtil;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.util.IncVideoUtils;
import com.pelnelix.ventures.share.bean.TMLinkShare;
import com.pelnelix.ventures.share.util.TMShareUtil;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * The short-video screens' share and the record of a video's detail being shown.
 */
public class VideoUtils {

    private static final String TAG = "VideoUtils";

    /** Notes that a video's detail was shown (in the log). */
    public static void trackShowDetails(String id, String intro) {
        // Only writes to the log. Nothing is sent anywhere.
        Log.i(TAG, "show details " + id + " " + intro);
    }

    /** Shares a video that may be shared (is_reprint 1); a share raises its forward count. */
    public static void hookShare(Context context, VideoItem item) {
        // A null item and one that may not be shared get the same refusal toast.
        if (item == null || item.getIs_reprint() != 1) {
            ToastUtil.showToast("此视频不可分享");
            return;
        }
        TMLinkShare share = new TMLinkShare();
        share.setThumb(item.getThumbnail());
        share.setTitle("  " + item.getVideo_title());
        share.setDescription("  " + item.getVideo_title());
        share.setUrl(item.getShare_url());
        TMShareUtil.getInstance(context).shareLink(share, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> map) {
                ToastUtil.showToast("分享成功");
                IncVideoUtils.incVideoScan(item.getVideo_id(), "forward_num");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
    }
}
