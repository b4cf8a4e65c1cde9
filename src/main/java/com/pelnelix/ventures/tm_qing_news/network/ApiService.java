/*
 * Retrofit interface for the news server's endpoints, built by Api against the base URL. Reads are
 * GETs with query parameters, and writes are form-encoded POSTs. Comment and like calls return
 * Single, with one answer each, while the rest return Observable, and callers pick their own
 * schedulers. Each comment and like call has a theme counterpart that takes the same arguments on
 * a separate path.
 */
package com.pelnelix.ventures.tm_qing_news.network;

import com.pelnelix.ventures.tm_qing_news.pojo.AddCommentRes;
import com.pelnelix.ventures.tm_qing_news.pojo.AppConfig;
import com.pelnelix.ventures.tm_qing_news.pojo.BaseResult;
import com.pelnelix.ventures.tm_qing_news.pojo.CommentRes;
import com.pelnelix.ventures.tm_qing_news.pojo.InformationRes;
import com.pelnelix.ventures.tm_qing_news.pojo.PCategory;
import com.pelnelix.ventures.tm_qing_news.pojo.TMWeather;
import com.pelnelix.ventures.tm_qing_news.pojo.XjConfig;

import io.reactivex.Observable;
import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The news server's endpoints.
 */
public interface ApiService {

    /**
     * Paths are relative to the base URL and carry no leading slash; a leading slash would resolve
     * them against the host root instead.
     */
    @GET("fcnews/api/getCategory")
    Observable<PCategory> getCategory();

    @GET("fcnews/api/getAppConfig")
    Observable<BaseResult<AppConfig>> getAppConfig(@Query("type") int type);

    @GET("fcnews/api/getXjConfig")
    Observable<XjConfig> getXjConfig();

    @GET
    Observable<TMWeather> getWeather(@Url String url, @Query("area") String area);

    /** A page of a plate's news; with a keyword, the news whose title holds it. */
    @GET("fcnews/api/getInformationList")
    Observable<InformationRes> getInformationList(@Query("plate_id") int plateId, @Query("page") int page,
                                                  @Query("member_id") int memberId, @Query("page_size") int pageSize,
                                                  @Query("is_page") int isPage, @Query("keyword") String keyword);

    /**
     * Returns one page of the replies under commentId as a CommentRes, whose totalPage tells the
     * caller when to stop paging.
     */
    @GET("fcnews/api/getSubCommentList")
    Single<CommentRes> getSubCommentList(@Query("comment_id") int commentId, @Query("member_id") int memberId,
                                         @Query("page") int page, @Query("page_size") int pageSize, @Query("is_page") int isPage);

    @GET("fcnews/api/getThemeSubCommentList")
    Single<CommentRes> getThemeSubCommentList(@Query("comment_id") int commentId, @Query("member_id") int memberId,
                                              @Query("page") int page, @Query("page_size") int pageSize, @Query("is_page") int isPage);

    /**
     * Retrofit requires every parameter of a FormUrlEncoded method to be a Field, which it sends
     * as the form body. The answer's data carries the new comment's id.
     */
    @FormUrlEncoded
    @POST("fcnews/api/sendComment")
    Single<BaseResult<AddCommentRes>> sendComment(@Field("information_id") int informationId, @Field("member_id") int memberId,
                                                  @Field("content") String content, @Field("parent_id") int parentId);

    @FormUrlEncoded
    @POST("fcnews/api/sendThemeComment")
    Single<BaseResult<AddCommentRes>> sendThemeComment(@Field("information_id") int informationId, @Field("member_id") int memberId,
                                                       @Field("content") String content, @Field("parent_id") int parentId);

    /**
     * Adds the member's like to a comment; deleteLike below takes the same two fields. Object
     * leaves the answer's data untyped.
     */
    @FormUrlEncoded
    @POST("fcnews/api/addLike")
    Single<BaseResult<Object>> addLike(@Field("comment_id") int commentId, @Field("member_id") int memberId);

    @FormUrlEncoded
    @POST("fcnews/api/addThemeLike")
    Single<BaseResult<Object>> addThemeLike(@Field("comment_id") int commentId, @Field("member_id") int memberId);

    @FormUrlEncoded
    @POST("fcnews/api/deleteLike")
    Single<BaseResult<Object>> deleteLike(@Field("comment_id") int commentId, @Field("member_id") int memberId);

    @FormUrlEncoded
    @POST("fcnews/api/deleteThemeLike")
    Single<BaseResult<Object>> deleteThemeLike(@Field("comment_id") int commentId, @Field("member_id") int memberId);

    /**
     * These posts send the member, the news item and its title, and addPoint also sends a point
     * count. The raw BaseResult leaves the data untyped.
     */
    @FormUrlEncoded
    @POST("fcnews/api/incInformationNum")
    Observable<BaseResult> incInformationNum(@Field("member_id") int memberId, @Field("information_id") int informationId,
                                             @Field("title") String title);

    @FormUrlEncoded
    @POST("fcnews/api/incThemeInInformationNum")
    Observable<BaseResult> incThemeInInformationNum(@Field("member_id") int memberId, @Field("information_id") int informationId,
                                                    @Field("title") String title);

    @FormUrlEncoded
    @POST("fcnews/api/addPoint")
    Observable<BaseResult> addPoint(@Field("member_id") int memberId, @Field("information_id") int informationId,
                                    @Field("title") String title, @Field("point") int point);

    /** Counts a visit of the news module. */
    @FormUrlEncoded
    @POST("fcnews/api/uploadCount")
    Observable<BaseResult> uploadCount(@Field("member_id") int memberId);
}
