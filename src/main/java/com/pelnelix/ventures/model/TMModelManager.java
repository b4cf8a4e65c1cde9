package com.pelnelix.ventures.model;

import android.content.Context;

import com.pelnelix.ventures.api.RxSubscriber;
import com.pelnelix.ventures.api.TMResponse;
import com.pelnelix.ventures.api.callback.RxResultCallback;
import com.pelnelix.ventures.api.callback.TMValidateCodeCallback;
import com.pelnelix.ventures.api.interceptor.LogInterceptor;
import com.pelnelix.ventures.bean.TMValidateCode;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.inf.SSLHelper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The platform's calls to its host (TMServerConfig.BASE_URL): member login and info, SMS validate
 * codes, password reset, mobile binding, uploads. Parameters come as JSON text; answers are
 * delivered on the main thread to the callback. Calls that need the member send the stored token.
 */
public class TMModelManager {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static volatile TMModelManager instance;

    private Context context;
    private final TMApiService apiService;

    private TMModelManager(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new LogInterceptor());
        // with SSL on, the host's certificate is checked against the app's own (SSLHelper), as TmOkClient does
        if (SSLHelper.needSSL) {
            SSLSocketFactory sslSocketFactory = SSLHelper.getSSLSocketFactory(context);
            if (sslSocketFactory != null) {
                builder.sslSocketFactory(sslSocketFactory);
            }
        }
        apiService = new Retrofit.Builder()
                .baseUrl(TMServerConfig.BASE_URL)
                .client(builder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(TMApiService.class);
    }

    public static TMModelManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TMModelManager.class) {
                if (instance == null) {
                    instance = new TMModelManager(context);
                }
            }
        }
        // the stored token is read through the application's context
        instance.context = context.getApplicationContext();
        return instance;
    }

    /** json: mobile, password. The answer's data is the member with a new token. */
    public void login(String json, RxResultCallback<TMResponse> callback) {
        call("/member/login/memberLogin", apiService.login(body(json)), callback);
    }

    /** The logged-in member as the host has them now. */
    public void getMemberInfo(RxResultCallback<TMResponse> callback) {
        call("/member/member/getMemberInfo", apiService.getMemberInfo(token()), callback);
    }

    /** json: mobile, state (TMUCConstant.ValidateCodeType). The host texts a code to the mobile. */
    public void getValidateCode(String json, TMValidateCodeCallback<TMValidateCode> callback) {
        call("/member/sms/sendValidateCode", apiService.getValidateCode(body(json)), callback);
    }

    /** json: mobile, state, code. */
    public void checkValidateCode(String json, RxResultCallback<TMResponse> callback) {
        call("/member/sms/checkValidateCode", apiService.checkValidateCode(body(json)), callback);
    }

    /** json: mobile, password, site_code; the mobile's forgot-password code must be checked first. */
    public void updatePassword(String json, RxResultCallback<TMResponse> callback) {
        call("/member/member/resetPassword", apiService.updatePassword(body(json)), callback);
    }

    /** json: mobile, code (a checked bind-mobile code). The answer's data is the updated member. */
    public void bindMobile(String json, RxResultCallback<TMResponse> callback) {
        call("/member/member/bindMobile", apiService.bindMobile(token(), body(json)), callback);
    }

    /** json: member_nickname, sex ("1" male, "2" female), birthday (yyyy-MM-dd). The answer's data is the updated member. */
    public void updateMemberInfo(String json, RxResultCallback<TMResponse> callback) {
        call("/member/member/updateMemberInfo", apiService.updateMemberInfo(token(), body(json)), callback);
    }

    /** Where uploads go: data.upload_type is "oss" (with bucket and endpoint) or "local". */
    public void getUploadConfig(String random, RxResultCallback<TMResponse> callback) {
        call("/system/upload/getUploadConfig", apiService.getUploadConfig(token(), random), callback);
    }

    /** Uploads a file to the host; data.url is where it can be read. */
    public void fileUpload(String type, File file, RxResultCallback<TMResponse> callback) {
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        call("/system/upload/fileUpload", apiService.fileUpload(token(), RequestBody.create(MultipartBody.FORM, type), part), callback);
    }

    private String token() {
        return TMSharedPUtil.getTMToken(context);
    }

    private static RequestBody body(String json) {
        return RequestBody.create(JSON, json);
    }

    private static <T> void call(String tag, Observable<ResponseBody> observable, RxResultCallback<T> callback) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<>(tag, callback));
    }
}
