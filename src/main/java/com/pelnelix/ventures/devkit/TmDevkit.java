/*
 * Keeps one process-wide instance that holds the application context and the app config fetched
 * from the server. init must run before getInstance, which otherwise throws, and TmOkClient also
 * reaches the context through getInstance. getAppConfig fills the volatile config on a worker
 * thread. The OSS getters return empty strings until both that config and its configJson are
 * present.
 */
package com.pelnelix.ventures.devkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.devkit.network.TmOkClient;
import com.pelnelix.ventures.devkit.pojo.AppConfig;

import okhttp3.Request;
import okhttp3.Response;

public class TmDevkit {

    private static volatile TmDevkit sTmDevkit;

    private Context mContext;

    private TmDevkit(@NonNull Context context) {
        // Stores the application context rather than the one passed in, so an Activity given to
        // init is not held by the singleton.
        mContext = context.getApplicationContext();
    }

    /**
     * Double-checked locking: only the first call creates the instance, and later calls return it
     * and ignore their context argument.
     */
    public static TmDevkit init(@NonNull Context context) {
        if (sTmDevkit == null) {
            synchronized (TmDevkit.class) {
                if (sTmDevkit == null) {
                    sTmDevkit = new TmDevkit(context);
                }
            }
        }
        return sTmDevkit;
    }

    public static TmDevkit getInstance() {
        if (sTmDevkit == null) {
            throw new IllegalStateException("No initialization!!!");
        }
        return sTmDevkit;
    }

    public Context getApplicationContext() {
        return mContext;
    }

    /**
     * Told once the app config (OSS bucket and endpoint) has been fetched from the platform host.
     */
    public interface OnAppConfigListener {
        void onAppConfig(AppConfig data);
    }

    /**
     * Written by the fetch thread and read from other threads, hence volatile; it stays null until
     * a fetch succeeds.
     */
    private volatile AppConfig mAppConfig;

    public boolean isGetConfigSucceed() {
        return mAppConfig != null && mAppConfig.configJson != null;
    }

    /**
     * Fetches the app config in the background (through TmOkClient) and tells the listener on the
     * main thread; a failed fetch tells nobody.
     */
    public void getAppConfig(OnAppConfigListener listener) {
        // Bound to the main looper, so the listener always runs on the UI thread.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Request request = new Request.Builder().url(TMServerConfig.BASE_URL + "/system/system/getAppConfig").build();
            try (Response response = TmOkClient.getInstance().internalEngine().newCall(request).execute()) {
                JsonObject answer = new Gson().fromJson(response.body().string(), JsonObject.class);
                // Returns without calling the listener unless the body parses to an object with a
                // data member and a code of 200. Network and parse errors go to the catch below
                // and skip the listener too.
                if (answer == null || !answer.has("data") || answer.get("code").getAsInt() != 200) {
                    return;
                }
                mAppConfig = new Gson().fromJson(answer.get("data"), AppConfig.class);
                main.post(() -> listener.onAppConfig(mAppConfig));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    public String getOssEndpoint() {
        return isGetConfigSucceed() ? mAppConfig.configJson.endpoint : "";
    }

    public String getOssBucketName() {
        return isGetConfigSucceed() ? mAppConfig.configJson.bucket : "";
    }

    /** The platform host's service that hands out OSS upload credentials. */
    public String getOssStsServerUrl() {
        return TMServerConfig.BASE_URL + "/system/oss/getStsToken";
    }
}
