/*
 * Builds one Retrofit client for the live, video, comment and image-text services on
 * ServerConfig.BASE_URL. It uses the platform's shared OkHttp engine, Gson decoding and RxJava 2
 * observables. Callers reach it through getInstance().service and choose their own schedulers; no
 * request is sent until an Observable is subscribed. Answers come in several envelopes (BaseRep,
 * APIResult, BaseResult or a bare result class), so each caller must read success the way its own
 * envelope does.
 */
package com.pelbelio.news.mobile.live_xm.network;

import com.pelbelio.news.mobile.base.entity.APIResult;
import com.pelbelio.news.mobile.base.rep.BaseRep;
import com.pelbelio.news.mobile.base.rep.VideoCommentResult;
import com.pelbelio.news.mobile.live_xm.pojo.AdResult;
import com.pelbelio.news.mobile.live_xm.pojo.BaseResult;
import com.pelbelio.news.mobile.live_xm.pojo.GraphicResp;
import com.pelbelio.news.mobile.live_xm.pojo.LiveDetailsRes;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.pojo.VideoListRes;
import com.pelbelio.news.mobile.live_xm.pojo.VideoPlateResult;
import com.pelbelio.news.mobile.live_xm.util.ServerConfig;
import com.pelnelix.ventures.devkit.network.TmOkClient;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The live and video services on the platform host (ServerConfig.BASE_URL), and the media accounts'
 * short videos the dy player shows.
 */
public class Api {

    /**
     * Volatile makes the double-checked lock below sound: a thread that sees a non-null instance
     * also sees its fully built service.
     */
    private static volatile Api instance;

    /**
     * Built once in the constructor and shared by every caller, so all requests go through the
     * same OkHttp engine.
     */
    public final Service service;

    private Api() {
        service = new Retrofit.Builder()
                .baseUrl(ServerConfig.BASE_URL)
                .client(TmOkClient.getInstance().internalEngine())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Service.class);
    }

    public static Api getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from building two clients.
        if (instance == null) {
            synchronized (Api.class) {
                if (instance == null) {
                    instance = new Api();
                }
            }
        }
        return instance;
    }

    public interface Service {

        @GET("live_xm/live/list")
        Observable<BaseRep<List<LiveDetailsRes>>> getLiveList(@Query("channel_id") String channelId, @Query("page") int page,
                                                              @Query("member_id") Integer memberId);

        @GET("live_xm/live/detail")
        Observable<BaseRep<LiveDetailsRes>> getLiveDetail(@Query("id") int id);

        @FormUrlEncoded
        @POST("live_xm/live/reserve")
        Observable<BaseRep<Object>> liveReserve(@Field("live_id") int liveId, @Field("member_id") int memberId);

        @FormUrlEncoded
        @POST("live_xm/inc")
        Observable<BaseRep<Object>> incNum(@Field("kind") String kind, @Field("id") int id, @Field("field") String field);

        /**
         * As with the live list, a null memberId drops member_id from the query. The type argument
         * is always sent.
         */
        @GET("live_xm/video/first")
        Observable<VideoPlateResult> getVideoFirstList(@Query("plate_id") int plateId, @Query("member_id") Integer memberId,
                                                       @Query("type") int type);

        @GET("live_xm/video/more")
        Observable<VideoListRes> getVideoMoreList(@Query("plate_id") int plateId, @Query("page") int page,
                                                  @Query("page_size") int pageSize, @Query("member_id") Integer memberId,
                                                  @Query("type") int type);

        /**
         * The query key is class, which is a Java keyword, so the parameter takes another name.
         * Every argument here is a primitive int and is always sent.
         */
        @GET("fcmatrix/client/getShortVideoList")
        Observable<BaseRep<VideoListRes.Page>> getShortVideoList(@Query("class") int kind, @Query("type") int type,
                                                                 @Query("member_id") int memberId, @Query("id") int id, @Query("page") int page);

        @GET("fcmatrix/client/getShortVideoByMatrix")
        Observable<BaseRep<List<VideoItem>>> getShortVideoByMatrix(@Query("matrix_id") int matrixId, @Query("page") int page);

        @GET("fcmatrix/appvideo/shortVideos")
        Observable<BaseRep<VideoListRes.Page>> shortVideos(@Query("page") int page, @Query("per_page") int perPage);

        @GET("live_xm/ad")
        Observable<AdResult> getAd(@Query("position") String position);

        /**
         * Each map entry becomes one query parameter. Retrofit rejects the call when a key or
         * value in the map is null, so callers must leave absent parameters out of the map.
         */
        @GET("live_xm/video/comments")
        Observable<APIResult<VideoCommentResult>> getFirstVideoComment(@QueryMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("live_xm/video/comment")
        Observable<APIResult<Object>> addVideoComment(@Field("video_id") int videoId, @Field("member_id") int memberId,
                                                      @Field("comment_content") String content);

        /**
         * The praise, star and comment praise calls each send one int flag with the ids and get an
         * Integer back in an APIResult.
         */
        @FormUrlEncoded
        @POST("live_xm/video/praise")
        Observable<APIResult<Integer>> videoPraise(@Field("video_id") int videoId, @Field("member_id") int memberId,
                                                   @Field("praise") int praise);

        @FormUrlEncoded
        @POST("live_xm/video/star")
        Observable<APIResult<Integer>> videoStar(@Field("video_id") int videoId, @Field("member_id") int memberId,
                                                 @Field("star") int star);

        @FormUrlEncoded
        @POST("live_xm/comment/praise")
        Observable<APIResult<Integer>> commentPraise(@Field("comment_id") int commentId, @Field("member_id") int memberId,
                                                     @Field("praise") int praise);

        @GET("live_xm/imagetext/list")
        Observable<BaseResult<GraphicResp>> imageTextList(@Query("channel_id") String channelId, @Query("page") int page,
                                                          @Query("member_id") int memberId, @Query("live_id") int liveId);

        /**
         * channel_id and member_id go in the URL query, and the body is the RequestBody the caller
         * built, sent with the media type the caller gave it.
         */
        @POST("live_xm/imagetext/update")
        Observable<BaseResult<Long>> updateImageText(@Query("channel_id") String channelId, @Query("member_id") int memberId,
                                                     @Body RequestBody body);

        @FormUrlEncoded
        @POST("live_xm/imagetext/delete")
        Observable<BaseResult<Object>> delImageText(@Field("channel_id") String channelId, @Field("member_id") int memberId,
                                                    @Field("id") int id);
    }
}
