package com.pelnelix.ventures.tm_discover.network;

import com.pelnelix.ventures.tm_discover.pojo.Plates;
import com.pelnelix.ventures.tm_qing_news.pojo.BaseResult;

import java.util.Map;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The services page's endpoints, and the member's stars of articles.
 */
public interface ApiService {

    /** The plates of a page of services (2: the services page). */
    @GET("fcnews/api/getIndex")
    Observable<Plates> getIndex(@Query("type") int type);

    /** Stars an article for the member; the data holds the star's star_id. */
    @FormUrlEncoded
    @POST("/member/Memberstar/addStar")
    Observable<BaseResult<Map<String, Object>>> addStar(@Field("article_id") int articleId, @Field("title") String title);

    /**
     * The star_id comes from addStar's data. The leading slash resolves against the host and drops
     * any path in the base url, unlike getIndex.
     */
    @FormUrlEncoded
    @POST("/member/Memberstar/deleteStar")
    Observable<BaseResult<Object>> deleteStar(@Field("star_id") int starId);
}
