/*
 * Lazily builds one Retrofit client for the media-account server, using the platform's shared
 * OkHttp engine, the custom Gson converters and the RxJava2 call adapter, and exposes the
 * generated ApiService as service.
 */
package com.ixnevex.matrixnum.network;

import com.ixnevex.matrixnum.config.ServerConfig;
import com.pelnelix.ventures.devkit.network.TmOkClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The media-account server's client, on the platform's host and HTTP client.
 */
public class Api {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built Api to other
     * threads.
     */
    private static volatile Api instance;
    public final ApiService service;

    private Api() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ServerConfig.VERSION_URL + "/")
                .client(TmOkClient.getInstance().internalEngine())
                .addConverterFactory(SGsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        service = retrofit.create(ApiService.class);
    }

    public static Api getInstance() {
        if (instance == null) {
            synchronized (Api.class) {
                // Checked again under the lock, so two threads racing past the first check build
                // only one client.
                if (instance == null) {
                    instance = new Api();
                }
            }
        }
        return instance;
    }
}
