/*
 * Retrofit uses it for body parameters. convert serialises the value with the given Gson
 * TypeAdapter and wraps the JSON text in a body typed as UTF-8 JSON.
 */
package com.ixnevex.matrixnum.network;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;

/**
 * Writes a request body as JSON.
 */
final class SGsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    SGsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        // The whole JSON string is built in memory first, then handed to OkHttp as the request
        // body.
        return RequestBody.create(MEDIA_TYPE, adapter.toJson(value));
    }
}
