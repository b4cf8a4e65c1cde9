package com.pelbelio.news.mobile.live_xm.util;

import android.content.Context;

import com.pelnelix.ventures.bean.TMBaseConfig;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;

/**
 * Where the live and video services are, and the channel (the site) this app asks them for.
 */
public class ServerConfig {

    /**
     * Ends in a slash so that relative endpoint paths resolve beneath the base.
     */
    public static final String BASE_URL = TMServerConfig.BASE_URL + "/";

    public static String getChannelId(Context context) {
        TMBaseConfig config = TMSharedPUtil.getTMBaseConfig(context);
        // Null when no platform config is saved, so callers must handle a missing channel.
        return config == null ? null : config.getSiteCode();
    }
}
