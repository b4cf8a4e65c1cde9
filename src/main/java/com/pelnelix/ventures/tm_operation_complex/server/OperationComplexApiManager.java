/*
 * Wraps a Retrofit built for the operation server. The Builder gathers the base address, the
 * adapter and converter factories, the interceptors and a cache switch. build() puts them into one
 * OkHttp client with 20-second connect and read timeouts. create makes service interfaces from
 * that client, and call subscribes a request on an IO thread and delivers its answer on the main
 * thread.
 */
package com.pelnelix.ventures.tm_operation_complex.server;

import android.content.Context;

import com.pelnelix.ventures.api.RxSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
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
 * Retrofit for the operation server: the builder takes the address, the adapters and the
 * interceptors (run in the order added); call runs a request in the background and answers the
 * subscriber on the main thread.
 */
public class OperationComplexApiManager {

    private final Retrofit retrofit;

    private OperationComplexApiManager(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public <T> void call(Observable<ResponseBody> observable, RxSubscriber<T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static class Builder {

        private final Context context;
        private final Retrofit.Builder retrofit = new Retrofit.Builder();
        /**
         * Interceptors are held here because the OkHttp client is only made in build. They are
         * added in the list's order, so the first one added runs first on each request.
         */
        private final List<Interceptor> interceptors = new ArrayList<>();
        private boolean cache;

        public Builder(Context context) {
            this.context = context;
        }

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

        /** true: answers are cached in the app's cache folder as their headers allow. */
        public Builder addCache(boolean cache) {
            this.cache = cache;
            return this;
        }

        /**
         * baseUrl must be called before this, because Retrofit's own build throws when no base
         * address is set.
         */
        public OperationComplexApiManager build() {
            OkHttpClient.Builder client = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS);
            for (Interceptor interceptor : interceptors) {
                client.addInterceptor(interceptor);
            }
            if (cache) {
                // The cache holds at most 10 * 1024 * 1024 = 10,485,760 bytes in the
                // "operation_complex" folder under the app's cache directory. OkHttp evicts
                // entries once that size is passed.
                client.cache(new Cache(new File(context.getCacheDir(), "operation_complex"), 10 * 1024 * 1024));
            }
            return new OperationComplexApiManager(retrofit.client(client.build()).build());
        }
    }
}
