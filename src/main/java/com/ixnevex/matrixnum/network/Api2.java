/*
 * Builds a second Retrofit proxy for the live server, with the same base URL, client and
 * converters as Api. Every path starts with an encoded host segment, so one proxy reaches whatever
 * host the caller passes. Results come back as RxJava2 Observables: a page of lives, a delete
 * result, and a create reply with the push address.
 */
package com.ixnevex.matrixnum.network;

import com.ixnevex.matrixnum.bean.BaseResult;
import com.ixnevex.matrixnum.bean.CreateLiveResp;
import com.ixnevex.matrixnum.bean.LiveDetailResp;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.pelnelix.ventures.devkit.network.TmOkClient;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The live server's calls; each takes the server's address as its first argument.
 */
public class Api2 {
    private static volatile Service service;

    public interface Service {
        /**
         * encoded = true keeps the host's slashes and colon from being escaped. When host holds a
         * scheme and a domain, the path becomes an absolute URL, and Retrofit uses it in place of
         * the base URL.
         */
        @GET("{host}/live/api/getMyList")
        Observable<LiveDetailResp> getMyList(@Path(value = "host", encoded = true) String host, @Query("page") int page, @Query("matrix_id") int matrixId);

        @GET("{host}/live/api/deleteLive")
        Observable<BaseResult> deleteLive(@Path(value = "host", encoded = true) String host, @Query("live_id") int liveId, @Query("matrix_id") int matrixId);

        /**
         * A multipart call: the title goes as a text part and the cover as a file part, while
         * matrix_id still goes in the query string.
         */
        @Multipart
        @POST("{host}/live/api/createQiniuLiveV2")
        Observable<CreateLiveResp> createQiniuLiveV2(@Path(value = "host", encoded = true) String host, @Part("title") RequestBody title, @Query("matrix_id") int matrixId, @Part MultipartBody.Part cover);
    }

    public static Service getService() {
        // Double-checked locking on the volatile field, so concurrent first calls create only one
        // proxy.
        if (service == null) {
            synchronized (Api2.class) {
                if (service == null) {
                    // Unlike Api, only the Service proxy is kept, with no wrapper object around
                    // it.
                    service = new Retrofit.Builder()
                            .baseUrl(ServerConfig.VERSION_URL + "/")
                            .client(TmOkClient.getInstance().internalEngine())
                            .addConverterFactory(SGsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build().create(Service.class);
                }
            }
        }
        return service;
    }
}
