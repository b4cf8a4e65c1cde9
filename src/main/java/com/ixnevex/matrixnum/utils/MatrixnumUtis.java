/*
 * Initialises the devkit, its network logging and the tracking SDK once per process, reading the
 * tracking id from the stored base config.
 */
package com.ixnevex.matrixnum.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixnevex.tmkit.dev.track2.Tracker;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.devkit.TmDevkit;
import com.pelnelix.ventures.devkit.network.TmOkClient;

public class MatrixnumUtis {

    private static final String TRACK_ID_NAME = "android_track_id";
    private static boolean sIsInit = false;

    public static void initModule(Context context) {
        // The flag is set only after every step has run, so a throw outside the try leaves it
        // false and the next call starts over.
        if (!sIsInit) {
            //初始化
            TmDevkit.init(context);
            //Log 输出控制的开关
            TmOkClient.debugEnable(true);
            String android_track_id = null;
            try {
                //获取配置文件
                String baseConfigString = TMSharedPUtil.getTMBaseConfigString(context);
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(baseConfigString, JsonObject.class);
                // A missing or unparsable config string is caught and leaves the id null, and
                // Tracker.init then receives null.
                if (jsonObject.has(TRACK_ID_NAME)) {
                    android_track_id = jsonObject.get(TRACK_ID_NAME).getAsString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //初始化埋点Sdk
            Tracker.init(context, android_track_id);
            //将对应的用户信息传入埋点sdk
            Track.setUser(context);
            sIsInit = true;
        }
    }
}
