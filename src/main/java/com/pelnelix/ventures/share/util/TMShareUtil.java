/*
 * Every share builds ShareSDK ShareParams, then choose shows a dialog listing the first count
 * platform names. The tapped index selects the platform key at the same position, and that
 * platform shares the params and reports to the given listener.
 */
package com.pelnelix.ventures.share.util;

import android.app.AlertDialog;
import android.content.Context;

import com.pelnelix.ventures.share.bean.TMLinkShare;
import com.pelnelix.ventures.share.bean.TMTextShare;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Shares a link or a text: a panel offers the platforms, the chosen one shares through ShareSDK and
 * tells the listener how it went.
 */
public class TMShareUtil {

    /**
     * Parallel arrays: NAMES[i] is shown for PLATFORMS[i]; choose takes a prefix of both, so the
     * order matters.
     */
    private static final String[] PLATFORMS = {"Wechat", "WechatMoments", "QQ", "SinaWeibo"};
    private static final String[] NAMES = {"微信好友", "朋友圈", "QQ", "微博"};

    private final Context context;

    private TMShareUtil(Context context) {
        this.context = context;
    }

    /**
     * Returns a new object on each call; nothing is shared between calls.
     */
    public static TMShareUtil getInstance(Context context) {
        return new TMShareUtil(context);
    }

    public void shareLink(TMLinkShare share) {
        shareLink(share, null);
    }

    public void shareLink(TMLinkShare share, PlatformActionListener listener) {
        choose(PLATFORMS.length, linkParams(share), listener);
    }

    /** Only the WeChat platforms are offered. */
    public void shareWechatOnlyLink(TMLinkShare share, ArrayList<String> types, PlatformActionListener listener) {
        // A count of 2 offers only the first two entries of PLATFORMS.
        choose(2, linkParams(share), listener);
    }

    public void shareText(TMTextShare share, PlatformActionListener listener) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_TEXT);
        params.setText(share.getContent());
        choose(PLATFORMS.length, params, listener);
    }

    private Platform.ShareParams linkParams(TMLinkShare share) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(share.getTitle());
        params.setText(share.getDescription());
        params.setImageUrl(share.getThumb());
        params.setUrl(share.getUrl());
        return params;
    }

    /**
     * which is the tapped item's index, and it maps straight into PLATFORMS because names is a
     * prefix of NAMES; listener is passed on as it is, null included.
     */
    private void choose(int count, Platform.ShareParams params, PlatformActionListener listener) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            names.add(NAMES[i]);
        }
        new AlertDialog.Builder(context)
                .setTitle("分享到")
                .setItems(names.toArray(new String[0]), (dialog, which) -> {
                    Platform platform = ShareSDK.getPlatform(PLATFORMS[which]);
                    platform.setPlatformActionListener(listener);
                    platform.share(params);
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
