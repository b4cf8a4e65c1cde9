package com.pelnelix.ventures.app;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMConstant;
import com.pelnelix.ventures.devkit.TmDevkit;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Sets the platform up for every module: the devkit's application context and the base config
 * (domain, site code) read from assets/config.json, and the theme colours it names (title bar, title
 * text, status bar text) that the screens style themselves with, and the router that opens the
 * subscription module's pages by path.
 */
public class TMApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        TmDevkit.init(this);
        ARouter.init(this);
        String config = readAsset(TMConstant.Config.CONFIG_FILE_NAME);
        // The whole config text is stored; the theme colours are then read from the same JSON.
        TMSharedPUtil.saveTMBaseConfig(this, config);
        JsonObject theme = new Gson().fromJson(config, JsonObject.class);
        // config.json must hold themeColor, titleTextColor and statusBarTextColor as strings; a
        // missing key or an empty file throws here at start-up.
        TMSharedPUtil.saveTMThemeColor(this, theme.get("themeColor").getAsString());
        TMSharedPUtil.saveTMTitleTextColor(this, theme.get("titleTextColor").getAsString());
        TMSharedPUtil.saveTMStatusBarTextColor(this, theme.get("statusBarTextColor").getAsString());
    }

    private String readAsset(String name) {
        try (InputStream in = getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // Decoded only after all bytes are in, so a multi-byte character split across two
            // reads stays whole.
            return out.toString("UTF-8");
        } catch (IOException e) {
            // A missing or unreadable asset stops the app at start-up.
            throw new IllegalStateException("missing asset " + name, e);
        }
    }
}
