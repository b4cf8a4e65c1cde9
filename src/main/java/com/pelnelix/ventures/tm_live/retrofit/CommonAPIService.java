/*
 * Declares Retrofit GET calls for live news, banner entries and categories, each sending every map
 * entry as a query parameter. The declared result type must match the converter: getBannerLives
 * needs the JSONArray service, the others the JSONObject one.
 */
package com.pelnelix.ventures.tm_live.retrofit;

import com.pelnelix.ventures.tm_live.config.ServerConfig;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface CommonAPIService {
    //即时新闻
    @GET(ServerConfig.GET_LIVE)
    Call<JSONObject> getLive(@QueryMap Map<String, Object> options);

    @GET(ServerConfig.GET_BANNER_LIVE)
    Call<JSONArray> getBannerLives(@QueryMap Map<String, Object> options);

    @GET(ServerConfig.GET_CATEGOY)
    Call<JSONObject> getCategoy(@QueryMap Map<String, Object> options);
}
