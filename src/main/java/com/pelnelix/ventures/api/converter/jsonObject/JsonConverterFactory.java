/*
 * Converts an answer body into an org.json JSONObject for Retrofit. The factory offers a converter
 * only when the declared type is JSONObject; the converter reads the whole body as text, parses
 * it, and closes the body.
 */
package com.pelnelix.ventures.api.converter.jsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter for answers whose outermost value is a JSON object: the body becomes an
 * org.json JSONObject.
 */
public class JsonConverterFactory extends Converter.Factory {

    public static JsonConverterFactory create() {
        return new JsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit to try its next factory. The test is exact class identity,
        // so any other type, subclasses included, falls through.
        if (type != JSONObject.class) {
            return null;
        }
        return (Converter<ResponseBody, JSONObject>) body -> {
            try {
                return new JSONObject(body.string());
            } catch (JSONException e) {
                // A parse error is wrapped in IOException so the call fails through Retrofit's
                // normal error path.
                throw new IOException(e);
            } finally {
                // The finally block closes the body even when parsing throws.
                body.close();
            }
        };
    }
}
