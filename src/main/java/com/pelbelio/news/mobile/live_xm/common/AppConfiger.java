package com.pelbelio.news.mobile.live_xm.common;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelbelio.news.mobile.live_xm.pojo.AppConfig;

/**
 * The app config the news home stores (SharedPreferences "app_config", key "config", as JSON).
 */
public class AppConfiger {

    private static final AppConfiger INSTANCE = new AppConfiger();

    public static AppConfiger getInstance() {
        return INSTANCE;
    }

    public AppConfig.Config getConfig(Context context) {
        String json = context.getSharedPreferences("app_config", Context.MODE_PRIVATE).getString("config", null);
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, AppConfig.Config.class);
    }

    /** Whether the app runs on the SaaS V2 services. */
    public boolean isSassV2(Context context) {
        AppConfig.Config config = getConfig(context);
        return config != null && config.sassVersion == 2;
    }
}
