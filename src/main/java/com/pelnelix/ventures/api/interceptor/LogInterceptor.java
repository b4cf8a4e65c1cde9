package com.pelnelix.ventures.api.interceptor;

import android.util.Log;

import com.pelnelix.ventures.config.TMConstant;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Logs each request and its answer (url, code, time, body) while TMConstant.DEBUG is on.
 */
public class LogInterceptor implements Interceptor {

    private static final String TAG = "TMHttp";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // With logging off the request passes straight through and the body stays unread.
        if (!TMConstant.DEBUG) {
            return chain.proceed(request);
        }
        long start = System.nanoTime();
        Log.i(TAG, "--> " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        // Integer division from nanoseconds: 2,500,000 ns is logged as 2ms.
        long millis = (System.nanoTime() - start) / 1000000;
        ResponseBody body = response.body();
        if (body == null) {
            Log.i(TAG, "<-- " + response.code() + " " + request.url() + " (" + millis + "ms)");
            return response;
        }
        MediaType type = body.contentType();
        // The whole body is buffered in memory so it can be logged.
        String text = body.string();
        Log.i(TAG, "<-- " + response.code() + " " + request.url() + " (" + millis + "ms) " + text);
        // the body can be read once: hand on a fresh one with the same text
        return response.newBuilder().body(ResponseBody.create(type, text)).build();
    }
}
