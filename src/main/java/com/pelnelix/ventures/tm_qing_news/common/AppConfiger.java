/*
 * Holds one eagerly made instance. saveConfig writes the config as Gson JSON under "app_config" in
 * the "tm_qing_news" preferences, replacing whatever was stored there before.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;

import com.google.gson.Gson;
import com.pelnelix.ventures.tools.TMSharedP;
import com.pelnelix.ventures.tm_qing_news.pojo.AppConfig;

/**
 * Keeps the news home's latest settings from the server.
 */
public class AppConfiger {

    private static final AppConfiger INSTANCE = new AppConfiger();

    private AppConfiger() {
    }

    public static AppConfiger getInstance() {
        return INSTANCE;
    }

    public void saveConfig(Context context, AppConfig.Config config) {
        TMSharedP.putString(context, "tm_qing_news", "app_config", new Gson().toJson(config));
    }
}
