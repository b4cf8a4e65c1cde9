/*
 * Talks to the member system through one Retrofit service that is built once and shared by every
 * caller. getInstance creates it on first use. Each call to getInstance also replaces the context
 * and the signature header. The header interceptor reads both when a request goes out, so a
 * request carries the values from the latest getInstance made before it is sent. getMemberInfoNew
 * runs on an IO thread and answers the callback on the main thread.
 */
package com.pelnelix.ventures.tm_operation_complex.model;

import android.content.Context;

import com.pelnelix.ventures.api.RxSubscriber;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.api.interceptor.LogInterceptor;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMConstant;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.tm_operation_complex.server.TMUrlConfig;
import com.pelnelix.ventures.tm_operation_complex.server.TMUserAcAPIService;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The logged-in member at the member system (TMServerConfig.BASE_URL): their info, points
 * included. Each request carries the stored token and the signature last given to getInstance.
 */
public class TMLoginedUserAjaxModelImpl implements TMLoginedUserAjaxModel {

    /**
     * volatile, so a thread that passes the first null check sees a fully built instance.
     */
    private static volatile TMLoginedUserAjaxModelImpl instance;

    private final TMUserAcAPIService apiService;
    private Context context;
    private String encryptHeader;

    private TMLoginedUserAjaxModelImpl() {
        // The header interceptor is added before LogInterceptor, so the logged request already has
        // the token and "encrypt" headers. The token is read from storage on every request, so a
        // newly stored token is used without rebuilding the client.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header(TMConstant.ServerHeader.SH_TOKEN, TMSharedPUtil.getTMToken(context))
                        .header("encrypt", encryptHeader)
                        .build()))
                .addInterceptor(new LogInterceptor())
                .build();
        apiService = new Retrofit.Builder()
                .baseUrl(TMServerConfig.BASE_URL)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(TMUserAcAPIService.class);
    }

    /** encryptHeader: a TMEncryptBean's header, sent as "encrypt". */
    public static TMLoginedUserAjaxModelImpl getInstance(Context context, String encryptHeader) {
        if (instance == null) {
            synchronized (TMLoginedUserAjaxModelImpl.class) {
                if (instance == null) {
                    instance = new TMLoginedUserAjaxModelImpl();
                }
            }
        }
        // The application context keeps the shared instance from holding on to an Activity.
        instance.context = context.getApplicationContext();
        instance.encryptHeader = encryptHeader;
        return instance;
    }

    @Override
    public void getMemberInfoNew(String uid, RxStringCallback back) {
        // The URL constant given to RxSubscriber tags the answer for the callback.
        apiService.getMemberInfoNew(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<>(TMUrlConfig.GET_MEMBER_INFO_NEW, back));
    }
}
