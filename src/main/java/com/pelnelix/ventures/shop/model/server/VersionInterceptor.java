/*
 * Rewrites each outgoing request URL to end with a from=android parameter and a version parameter,
 * then passes the request on down the chain.
 */
package com.pelnelix.ventures.shop.model.server;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 在请求地址后追加来源和版本号
 */
public class VersionInterceptor implements Interceptor {

    /**
     * Sent as the version parameter on every request.
     */
    private static final String VERSION = "1.0.0.0";

    public static final String TAG = "VersionInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String path = chain.request().url().toString();
        String newPath = path+(chain.request().url().query() == null ? "?" : "&")+"from=android"+"&version="+VERSION;
        builder.url(newPath);
        return chain.proceed(builder.build());
    }
}
