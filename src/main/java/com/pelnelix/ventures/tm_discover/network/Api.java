/*
 * Builds the services page's Retrofit client once and shares it as a lazy singleton. It parses
 * responses with Gson and returns RxJava2 Observables. Requests go through the platform's HTTP
 * engine.
 */
package com.pelnelix.ventures.tm_discover.network;

import com.pelnelix.ventures.devkit.network.TmOkClient;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The services page's client, over the platform's HTTP client (token and signature headers).
 */
public class Api {

    /**
     * volatile makes the check outside the lock below see a fully built instance.
     */
    private static volatile Api sApi;

    public final ApiService service;

    private Api() {
        // Retrofit needs a base URL that ends in "/". ApiService paths that begin with "/" resolve
        // from the host root, not under this path.
        service = new Retrofit.Builder()
                .baseUrl(ServerConfig.VERSION_URL + "/")
                .client(TmOkClient.getInstance().internalEngine())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static Api getInstance() {
        // The outer check avoids taking the lock once the instance exists. The inner check stops
        // two threads that both saw null from building two clients.
        if (sApi == null) {
            synchronized (Api.class) {
                if (sApi == null) {
                    sApi = new Api();
                }
            }
        }
        return sApi;
    }
}
