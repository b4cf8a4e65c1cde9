/*
 * Adds a signature header to each outgoing request, built from a fresh TMEncryptBean.
 */
package com.pelnelix.ventures.devkit.network;

import com.pelnelix.ventures.tools.encrypt.TMEncryptBean;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Signs every request: a fresh TMEncryptBean's header under "encrypt".
 */
public class TmEncryptInterceptor implements Interceptor {

    private static final String HEADER = "encrypt";

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any "encrypt" header already on the request. Each request gets a newly
        // built value.
        return chain.proceed(chain.request().newBuilder()
                .header(HEADER, new TMEncryptBean().getEncryptHeader())
                .build());
    }
}
