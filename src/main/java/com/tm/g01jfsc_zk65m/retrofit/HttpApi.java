/*
 * Caches one Retrofit-built HttpService per base url in a static map, so each address shares a
 * single OkHttp client and proxy. The method is static synchronized and so locks the class, which
 * means concurrent first calls for one address build only one service.
 */
package com.tm.g01jfsc_zk65m.retrofit;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The HttpService of a server address, built once per address.
 */
public class HttpApi {

    /**
     * Keyed by the exact url string, so the same address spelled two ways gets two services;
     * entries are never removed.
     */
    private static final Map<String, HttpService> services = new HashMap<>();

    public static synchronized HttpService getInstance(String baseUrl) {
        HttpService service = services.get(baseUrl);
        if (service == null) {
            // Answers are parsed with Gson, and calls may return RxJava 2 types; Retrofit rejects
            // a base url it cannot parse.
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(HttpService.class);
            services.put(baseUrl, service);
        }
        return service;
    }
}
