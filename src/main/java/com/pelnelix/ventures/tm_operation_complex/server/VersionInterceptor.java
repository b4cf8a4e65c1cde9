/*
 * OkHttp interceptor that adds app_name, from and version parameters to the URL of each request
 * before passing it on down the chain.
 */
package com.pelnelix.ventures.tm_operation_complex.server;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** @noinspection ALL*/
public class VersionInterceptor implements Interceptor {

    private static final String VERSION = "1.0.0.0";
    public static final String TAG = "VersionInterceptor";
    private String app_name;


    public VersionInterceptor(String app_name) {
        this.app_name = app_name;
    }

    /**
     * The parameters are joined with '&', which fits URLs that already carry a query string:
     * ...index.lua?method=user.userSign becomes
     * ...?method=user.userSign&app_name=<name>&from=android&version=1.0.0.0.
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        //添加一些公共参数
        String url = chain.request().url().toString() + "&app_name=" + app_name + "&from=android&version=" + VERSION;
        Log.i(TAG, "intercept: " + app_name);
        Request.Builder requestBuilder = chain.request().newBuilder();
        //替换为拼接后的url
        requestBuilder.url(url);
        //重新构建一个请求
        Request newRequest = requestBuilder.build();
        return chain.proceed(newRequest);
    }
}
