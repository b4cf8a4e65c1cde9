package com.ixnevex.matrixnum.network;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * Reads a reply with Gson; an error reply whose data has another shape than the success reply's
 * becomes a DataException with the server's code and message.
 */
final class SGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    SGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // Read into a string first, because the body can be read only once and a failed parse
        // needs a second look.
        String body = value.string();
        try {
            return adapter.fromJson(body);
        } catch (JsonSyntaxException | IllegalStateException e) {
            // Parsed again loosely just to read code. A reply with code 200, or with no code,
            // rethrows the original error.
            JsonObject reply = gson.fromJson(body, JsonObject.class);
            if (reply != null && reply.has("code") && reply.get("code").getAsInt() != 200) {
                throw new DataException(reply.get("code").getAsInt(), reply.has("message") ? reply.get("message").getAsString() : "");
            }
            throw e;
        } finally {
            // Closes the body on every path, including when an exception is thrown.
            value.close();
        }
    }
}
