/*
 * Builds one shared OkHttpClient lazily, on the first call to getInstance. Timeouts and the debug
 * flag are read only in the constructor, so the static setters take effect only when called before
 * that first getInstance. When SSLHelper.needSSL is set, construction needs TmDevkit to be
 * initialised first, because it takes the context from TmDevkit.getInstance.
 */
package com.pelnelix.ventures.devkit.network;

import android.content.Context;
import android.util.Log;

import com.pelnelix.ventures.devkit.TmDevkit;
import com.pelnelix.ventures.inf.SSLHelper;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class TmOkClient {

    private static final String TAG = TmOkClient.class.getName();

    private static volatile TmOkClient sTmOkClient;

    private final OkHttpClient okHttpClient;

    private static boolean sDebugEnable;

    /**
     * Both timeouts are in seconds and default to 20.
     */
    private static int sConnectTimeout = 20;
    private static int sReadTimeout = 20;

    private TmOkClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(sReadTimeout, TimeUnit.SECONDS)
                .connectTimeout(sConnectTimeout, TimeUnit.SECONDS);
        if (SSLHelper.needSSL) {
            Context context = TmDevkit.getInstance().getApplicationContext();
            SSLSocketFactory sslSocketFactory = SSLHelper.getSSLSocketFactory(context);
            // With a null factory the builder keeps OkHttp's default TLS setup and default
            // hostname checks; only an error is logged.
            if (sslSocketFactory != null) {
                builder.sslSocketFactory(sslSocketFactory);
                builder.hostnameVerifier(new TmHostNameVerifier());
            } else {
                Log.e(TAG, "https证书错误");
            }
        }
        // Application interceptors run in the order they are added. The token header is attached
        // first, then TmEncryptInterceptor sees that request, and the logger, added last, logs the
        // request as changed by both.
        builder.addInterceptor(new TmTokenInterceptor());
        builder.addInterceptor(new TmEncryptInterceptor());
        if (sDebugEnable) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(httpLoggingInterceptor);
        }
        okHttpClient = builder.build();
    }

    public OkHttpClient internalEngine() {
        return okHttpClient;
    }

    public static TmOkClient getInstance() {
        if (sTmOkClient == null) {
            synchronized (TmOkClient.class) {
                if (sTmOkClient == null) {
                    sTmOkClient = new TmOkClient();
                }
            }
        }
        return sTmOkClient;
    }

    public static void debugEnable(boolean enable) {
        TmOkClient.sDebugEnable = enable;
    }

    public static void setReadTimeout(int readTimeout) {
        TmOkClient.sReadTimeout = readTimeout;
    }

    public static void setConnectTimeout(int connectTimeout) {
        TmOkClient.sConnectTimeout = connectTimeout;
    }
}
