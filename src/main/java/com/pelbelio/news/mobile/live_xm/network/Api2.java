/*
 * Builds, on first use, a Retrofit client for the SaaS V2 image-text services. Every call names
 * its target host in a base_url header. An interceptor rewrites each request's scheme, host and
 * port to that header's value and removes the header before sending. The path still comes from
 * ServerConfig.BASE_URL plus the method's relative path, so any path in the header is ignored.
 */
package com.pelbelio.news.mobile.live_xm.network;

import com.pelbelio.news.mobile.live_xm.pojo.BaseResult;
import com.pelbelio.news.mobile.live_xm.pojo.GraphicResp;
import com.pelbelio.news.mobile.live_xm.pojo.UpdatePicRequest;
import com.pelbelio.news.mobile.live_xm.util.ServerConfig;
import com.pelnelix.ventures.devkit.network.TmOkClient;

import io.reactivex.Observable;
import okhttp3.HttpUrl;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The SaaS V2 image-text services; each call names the host it goes to (its first argument).
 */
public class Api2 {

    private static final String BASE_URL_HEADER = "base_url";
    /**
     * Volatile for the double-checked lock in getService, so a thread that sees the service sees
     * it fully built.
     */
    private static volatile Service service;

    public static Service getService() {
        if (service == null) {
            synchronized (Api2.class) {
                if (service == null) {
                    service = new Retrofit.Builder()
                            .baseUrl(ServerConfig.BASE_URL)
                            .client(TmOkClient.getInstance().internalEngine().newBuilder()
                                    .addInterceptor(chain -> chain.proceed(toBaseUrl(chain.request())))
                                    .build())
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build()
                            .create(Service.class);
                }
            }
        }
        return service;
    }

    /** Sends the request to the host its base_url header names. */
    private static Request toBaseUrl(Request request) {
        // A missing header becomes the string "null", which HttpUrl.parse rejects, as it does any
        // value without an http or https scheme. Such a request then goes out unchanged, with its
        // header, to ServerConfig.BASE_URL.
        HttpUrl base = HttpUrl.parse(String.valueOf(request.header(BASE_URL_HEADER)));
        if (base == null) {
            return request;
        }
        // Only scheme, host and port are taken from the header, and the path and query stay. A
        // header with scheme https, host H and port 8443 turns a page=1 list request into the same
        // path and query on https, H, 8443.
        HttpUrl url = request.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        // The header is stripped so it never reaches the server.
        return request.newBuilder().removeHeader(BASE_URL_HEADER).url(url).build();
    }

    public interface Service {

        @GET("live_xm/v2/imagetext/list")
        Observable<BaseResult<GraphicResp>> imageTextList(@Header(BASE_URL_HEADER) String baseUrl, @Query("page") int page,
                                                          @Query("live_id") int liveId);

        @POST("live_xm/v2/imagetext/update")
        Observable<BaseResult<Long>> updateImageText(@Header(BASE_URL_HEADER) String baseUrl, @Body UpdatePicRequest request);

        @POST("live_xm/v2/imagetext/delete")
        Observable<BaseResult<Object>> delImageText(@Header(BASE_URL_HEADER) String baseUrl, @Body UpdatePicRequest request);
    }
}
