/*
 * Runs one-time module setup: it initialises the devkit, runs CountUtils.upload, reads a tracking
 * id from the stored base config JSON, passes that id to Tracker.init and then sets the tracking
 * user. The static sIsInit flag makes every later call do nothing.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixnevex.matrixnum.utils.Track;
import com.ixnevex.tmkit.dev.track2.Tracker;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.devkit.TmDevkit;

public class NewsUtils {

    private static boolean sIsInit;

    private static final String TRACK_ID_NAME = "android_track_id"; //记录id的key

    public static void initModule(Context context) {
        if (!sIsInit) {
            TmDevkit.init(context);
            CountUtils.upload(context);
            String id = null;
            try {
                String tmBaseConfigString = TMSharedPUtil.getTMBaseConfigString(context);
                JsonObject object = new Gson().fromJson(tmBaseConfigString, JsonObject.class);
                // A null config string, bad JSON or a missing key leaves id null, and Tracker.init
                // still runs with that null id.
                if (object.has(TRACK_ID_NAME)) {
                    id = object.get(TRACK_ID_NAME).getAsString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Tracker.init(context, id);
            Track.setUser(context);
            sIsInit = true;
        }
    }
}
