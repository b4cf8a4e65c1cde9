/*
 * Builds Retrofit implementations of CommonAPIService over one OkHttp configuration, choosing the
 * converter by whether responses are top-level JSON objects or arrays. Each getter call creates a
 * fresh Retrofit instance and HTTP client, so reusing the returned service avoids rebuilding them.
 */
package com.pelnelix.ventures.tm_live.retrofit;

import com.pelnelix.ventures.api.converter.jsonArray.JsonArrayConverterFactory;
import com.pelnelix.ventures.api.converter.jsonObject.JsonConverterFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * Retrofit 网络库封装
 */
public class RetrofitAPIManager {

    private static final String TAG = "RetrofitAPIManager";

    private static RetrofitAPIManager instance;

    /**
     * Lazily creates the manager on first call; it holds no other state, so every service built
     * through it is independent.
     */
    public static RetrofitAPIManager getInstance() {
        if (instance == null) {
            instance = new RetrofitAPIManager();
        }
        return instance;
    }

    //转JSONObject：接口数据最外层为JSONObject
    public CommonAPIService getCommonAPIServiceConvertToJSONObject(String baseUrl) {
        // Relative endpoint paths such as the live news path are appended to baseUrl, which
        // Retrofit rejects unless it ends with a slash.
        return new Retrofit
                .Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(JsonConverterFactory
                        .create())
                .client(genericClient())
                .build()
                .create(CommonAPIService.class);
    }

    //转JSONArray：接口数据最外层为JSONArray
    public CommonAPIService getCommonAPIServiceConvertToJSONArray(String baseUrl) {
        // Same construction with the array converter, for endpoints such as the banner list whose
        // declared result is JSONArray.
        return new Retrofit
                .Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(JsonArrayConverterFactory
                        .create())
                .client(genericClient())
                .build()
                .create(CommonAPIService.class);
    }

    /**
     * 获取HttpClient实例
     *
     */
    static OkHttpClient genericClient() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // Rebuilds every outgoing request with a Content-Type header before passing it down the
        // chain.
        Interceptor headerInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                Request.Builder builder = originalRequest.newBuilder().addHeader("Content-Type", "text/json;charset=utf-8");
                Request compressedRequest = builder.build();
                return chain.proceed(compressedRequest);
            }
        };


        OkHttpClient.Builder builder = new OkHttpClient
                .Builder();
        builder.addInterceptor(headerInterceptor);
        // Connecting and waiting for response data each time out after 60 seconds, after which the
        // call fails with an IOException.
        builder.connectTimeout(60L, TimeUnit.SECONDS);
        builder.readTimeout(60L, TimeUnit.SECONDS);
        return builder.build();
    }
}
