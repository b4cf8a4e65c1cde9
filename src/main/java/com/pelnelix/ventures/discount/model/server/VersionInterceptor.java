/*
 * Appends from=android and a fixed version to the query of each request it sees, keeping existing
 * parameters such as method, then sends the rebuilt request on.
 */
package com.pelnelix.ventures.discount.model.server;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class VersionInterceptor implements Interceptor {
    public static final String TAG = "VersionInterceptor";

    private static final String VERSION = "1.0.0.0";

    @Override
    public Response intercept(Chain chain) throws IOException {

        // addQueryParameter appends rather than replaces, so an existing from parameter would
        // appear twice.
        String url = chain.request().url().newBuilder()
                .addQueryParameter("from", "android")
                .addQueryParameter("version", VERSION)
                .build().toString();

        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        builder.url(url);
        return chain.proceed(builder.build());
    }
}
