package com.pelnelix.ventures.discount.base;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxResultCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Callback of a coupon-store request whose result is a list, read as the given type (a list of T).
 * A refusal or a failed request gives nothing to show, so it is only logged.
 */
public abstract class RxDiscountListCallback<T> extends RxResultCallback<List<T>> {

    private final Type type;

    /**
     * Gson needs the full generic type here. A bare List class would lose T.
     */
    public RxDiscountListCallback(Type type) {
        this.type = type;
    }

    @Override
    public List<T> transform(String response, Class clazz) {
        Gson gson = new Gson();
        JsonObject json = gson.fromJson(response, JsonObject.class);
        // No error_code check is made here. A refusal, a missing result or a non-array result all
        // give an empty list, never null.
        dataResponse = json.has("result") && json.get("result").isJsonArray() ? gson.fromJson(json.get("result"), type) : new ArrayList<>();
        return dataResponse;
    }

    @Override
    public void onError(Object tag, Throwable e) {
        Log.w(TAG, "list request failed: " + tag, e);
    }

    @Override
    public void onCancel(Object tag, Throwable e) {
    }
}
