package com.pelbelio.news.mobile.live_xm.common;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelbelio.news.mobile.live_xm.pojo.AppConfig;
import com.pelnelix.ventures.tools.TMSharedP;

/**
 * The app config as the news home stores it (tm_qing_news.common.AppConfiger: "tm_qing_news",
 * "app_config", as JSON); this module reads the site's logo and which live service it runs on.
 */
public class AppConfiger {

    /**
     * One shared instance that holds no state, so every call rereads the store.
     */
    private static final AppConfiger INSTANCE = new AppConfiger();

    public static AppConfiger getInstance() {
        return INSTANCE;
    }

    /**
     * Null when nothing is stored; Gson throws on malformed JSON.
     */
    public AppConfig.Config getConfig(Context context) {
        String json = TMSharedP.getString(context, "tm_qing_news", "app_config");
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, AppConfig.Config.class);
    }

    /** Whether the app runs on the SaaS V2 services. */
    public boolean isSassV2(Context context) {
        AppConfig.Config config = getConfig(context);
        // No stored config counts as not V2.
        return config != null && config.sassVersion == 2;
    }
}
