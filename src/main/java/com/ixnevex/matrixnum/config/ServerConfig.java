/*
 * Holds app-wide static settings and two lookups through TMSharedPUtil: the current member id, and
 * a theme colour that is parsed once and then served from a static cache.
 */
package com.ixnevex.matrixnum.config;

import android.content.Context;
import android.graphics.Color;

import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;

public class ServerConfig {
    public static final String AES_PASSWORD = "AES_KEY_16_CHARS";
    public static int showRecommendNum = 1;
    public static int showScanNum = 1;
    public static int showStatistics = 1;
    private static int themeColor;
    public static final String VERSION_URL = TMServerConfig.BASE_URL;

    /**
     * Returns 0 when no TMUser is stored, so callers get 0 rather than null for a missing user.
     */
    public static int getUserId(Context context) {
        TMUser tmUser = TMSharedPUtil.getTMUser(context);
        if (tmUser != null) {
            return tmUser.getMember_id();
        }
        return 0;
    }

    public static int getThemeColor(Context context) {
        // Zero means not cached yet, so a stored colour that parses to 0 is read and parsed again
        // on every call.
        if (themeColor == 0) {
            themeColor = Color.parseColor(TMSharedPUtil.getTMThemeColor(context));
        }
        return themeColor;
    }
}
