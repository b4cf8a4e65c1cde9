package com.pelnelix.ventures.tm_qing_news.config;

import android.content.Context;
import android.graphics.Color;

import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;

/**
 * The news module's server and the stored user and theme it reads.
 */
public class ServerConfig {
    /**
     * The platform's server; Api adds a slash to it to make the base URL.
     */
    public static final String VERSION_URL = TMServerConfig.BASE_URL;

    /** The logged-in member's id, 0 when nobody is logged in. */
    public static int getUserId(Context context) {
        TMUser tmUser = TMSharedPUtil.getTMUser(context);
        return tmUser == null ? 0 : tmUser.getMember_id();
    }

    /**
     * Color.parseColor throws IllegalArgumentException when the stored colour is not a colour
     * string it can parse.
     */
    public static int getThemeColor(Context context) {
        return Color.parseColor(TMSharedPUtil.getTMThemeColor(context));
    }
}
