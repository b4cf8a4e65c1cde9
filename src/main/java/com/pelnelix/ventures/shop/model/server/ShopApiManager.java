/*
 * Builder collects the Retrofit settings, interceptors and cache flag, and build() turns them into
 * one OkHttpClient and one Retrofit. create makes service interfaces from that Retrofit, and call
 * subscribes to their Observables.
 */
package com.pelnelix.ventures.shop.model.server;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * The mall gateway's client: Retrofit over OkHttp with the interceptors given, in the order given.
 * A call runs on the io scheduler and answers its observer on the main thread.
 */
public class ShopApiManager {

    private final Retrofit retrofit;

    private ShopApiManager(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    /**
     * Each service made here shares the one client, with its timeouts, interceptors and cache.
     */
    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * The subscription starts at once; disposing is left to the observer, which receives the
     * Disposable in onSubscribe.
     */
    public void call(Observable<ResponseBody> observable, Observer<ResponseBody> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static class Builder {

        private final Context context;
        /**
         * Retrofit settings go straight into this builder as they are called, while interceptors
         * and the cache flag wait until build.
         */
        private final Retrofit.Builder retrofit = new Retrofit.Builder();
        private final List<Interceptor> interceptors = new ArrayList<>();
        private boolean cache;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Retrofit's build throws when no base URL was set, so call this before build.
         */
        public Builder baseUrl(String baseUrl) {
            retrofit.baseUrl(baseUrl);
            return this;
        }

        public Builder addCallAdapterFactory(CallAdapter.Factory factory) {
            retrofit.addCallAdapterFactory(factory);
            return this;
        }

        public Builder addConverterFactory(Converter.Factory factory) {
            retrofit.addConverterFactory(factory);
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        /** true: answers are cached (10 MB) in the app's cache folder. */
        public Builder addCache(boolean cache) {
            this.cache = cache;
            return this;
        }

        /**
         * Each call builds a new OkHttpClient and Retrofit, so two managers from one Builder share
         * no connections or cache object.
         */
        public ShopApiManager build() {
            OkHttpClient.Builder client = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS);
            // Interceptors run in the order they were added, and the first one added sees the
            // request first.
            for (Interceptor interceptor : interceptors) {
                client.addInterceptor(interceptor);
            }
            if (cache) {
                // 10 * 1024 * 1024 is 10485760 bytes, kept in a shop folder under the app's cache
                // directory.
                client.cache(new Cache(new File(context.getCacheDir(), "shop"), 10 * 1024 * 1024));
            }
            return new ShopApiManager(retrofit.client(client.build()).build());
        }
    }
}
