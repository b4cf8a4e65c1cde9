/*
 * Declares the host's member and upload endpoints for Retrofit. Each returns the raw ResponseBody
 * as an RxJava Observable, so the caller parses the answer itself. The paths begin with a slash,
 * so Retrofit resolves them from the host's root and ignores any path in the base address.
 */
package com.pelnelix.ventures.model;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The platform host's member and system endpoints (TMServerConfig.BASE_URL). Request bodies are
 * JSON; the member's token goes in the "token" header.
 */
interface TMApiService {

    /**
     * login, the two SMS code calls and resetPassword carry no token header; the rest send it.
     */
    @POST("/member/login/memberLogin")
    Observable<ResponseBody> login(@Body RequestBody json);

    @GET("/member/member/getMemberInfo")
    Observable<ResponseBody> getMemberInfo(@Header("token") String token);

    @POST("/member/sms/sendValidateCode")
    Observable<ResponseBody> getValidateCode(@Body RequestBody json);

    @POST("/member/sms/checkValidateCode")
    Observable<ResponseBody> checkValidateCode(@Body RequestBody json);

    @POST("/member/member/resetPassword")
    Observable<ResponseBody> updatePassword(@Body RequestBody json);

    @POST("/member/member/bindMobile")
    Observable<ResponseBody> bindMobile(@Header("token") String token, @Body RequestBody json);

    @POST("/member/member/updateMemberInfo")
    Observable<ResponseBody> updateMemberInfo(@Header("token") String token, @Body RequestBody json);

    /**
     * random is sent as the query parameter random.
     */
    @GET("/system/upload/getUploadConfig")
    Observable<ResponseBody> getUploadConfig(@Header("token") String token, @Query("random") String random);

    @Multipart
    @POST("/system/upload/fileUpload")
    Observable<ResponseBody> fileUpload(@Header("token") String token, @Part("type") RequestBody type, @Part MultipartBody.Part file);
}
