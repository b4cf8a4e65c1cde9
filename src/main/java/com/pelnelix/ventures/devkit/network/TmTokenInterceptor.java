/*
 * Adds the stored token as the token header on every request that passes through the client.
 */
package com.pelnelix.ventures.devkit.network;

import android.text.TextUtils;

import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMConstant;
import com.pelnelix.ventures.devkit.TmDevkit;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TmTokenInterceptor implements Interceptor {

    private String mToken;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // The token is read from preferences only while the cached value is empty. Once it is
        // non-empty it is reused for the life of this interceptor, so a later change in storage is
        // not seen.
        if (TextUtils.isEmpty(mToken)) {
            try {
                mToken = TMSharedPUtil.getTMToken(TmDevkit.getInstance().getApplicationContext());
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        Request.Builder builder = originalRequest.newBuilder();
        builder.addHeader(TMConstant.ServerHeader.SH_TOKEN, mToken);
        return chain.proceed(builder.build());
    }
}
