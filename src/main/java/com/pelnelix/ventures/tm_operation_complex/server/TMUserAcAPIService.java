/*
 * Declares two Retrofit calls that each return the raw, unparsed response body as an RxJava
 * Observable, so parsing is left to the subscriber. Paths come from the two URL config classes and
 * are resolved against whatever base URL the Retrofit instance is built with.
 */
package com.pelnelix.ventures.tm_operation_complex.server;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** @noinspection ALL*/
public interface TMUserAcAPIService {

    /**
     * Sends the five values as form-encoded POST fields.
     */
    @FormUrlEncoded
    @POST(OperationComplexUrlConfig.OC_SYNCHRONIZED_ACCOUNT_INFO)
    Observable<ResponseBody> synchronizedAccount(@Field("token") String token,
                                                @Field("point") String point,
                                                 @Field("experience") String experience,
                                                 @Field("synctime") String synctime,
                                                 @Field("syncsign") String syncsign
                                                );

    @GET(TMUrlConfig.GET_MEMBER_INFO_NEW)
    Observable<ResponseBody> getMemberInfoNew(@Query("member_code") String member_code);


}
