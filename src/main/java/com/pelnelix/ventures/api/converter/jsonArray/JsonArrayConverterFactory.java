/*
 * Converts an answer body into an org.json JSONArray for Retrofit. The factory offers a converter
 * only when the declared type is JSONArray; the converter reads the whole body as text, parses it,
 * and closes the body.
 */
package com.pelnelix.ventures.api.converter.jsonArray;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter for answers whose outermost value is a JSON array: the body becomes an
 * org.json JSONArray.
 */
public class JsonArrayConverterFactory extends Converter.Factory {

    public static JsonArrayConverterFactory create() {
        return new JsonArrayConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit to ask its next factory. The test is exact class identity,
        // so a subclass or any other type gets no converter here.
        if (type != JSONArray.class) {
            return null;
        }
        return (Converter<ResponseBody, JSONArray>) body -> {
            try {
                return new JSONArray(body.string());
            } catch (JSONException e) {
                // A parse error is wrapped in IOException so Retrofit reports it as a failed call.
                throw new IOException(e);
            } finally {
                // The finally block closes the body even when parsing throws.
                body.close();
            }
        };
    }
}
