/*
 * Plugs Gson into Retrofit for request and response bodies. Each conversion is handed to
 * SGsonResponseBodyConverter or SGsonRequestBodyConverter, together with the Gson instance and the
 * adapter Gson gives for the exact declared type, generics included. Both methods accept every
 * type and never return null, so once Retrofit reaches this factory in its list, factories after
 * it are never asked.
 */
package com.ixnevex.matrixnum.network;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class SGsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    public static SGsonConverterFactory create() {
        return create(new Gson());
    }

    /**
     * A null Gson is rejected here with NullPointerException, not later during a call.
     */
    public static SGsonConverterFactory create(Gson gson) {
        if (gson != null) {
            return new SGsonConverterFactory(gson);
        }
        throw new NullPointerException("gson == null");
    }

    private SGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = this.gson.getAdapter(TypeToken.get(type));
        return new SGsonResponseBodyConverter<>(this.gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = this.gson.getAdapter(TypeToken.get(type));
        return new SGsonRequestBodyConverter<>(this.gson, adapter);
    }
}
