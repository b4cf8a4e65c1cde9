package com.pelnelix.ventures.api.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.Call;

/**
 * Callback of a request made through RxSubscriber: the answer's text is turned into T by transform,
 * then handed to onNext with the answer's code and message.
 */
public abstract class RxResultCallback<T> {

    /** Log tag of the callbacks (they log their answers). */
    protected static final String TAG = "RxResultCallback";

    protected T dataResponse;
    private int code;
    private String message;

    /**
     * Turns the answer into T (clazz is T's class). The default reads the whole answer as T and
     * keeps its "code" and "msg".
     */
    @SuppressWarnings("unchecked")
    public T transform(String response, Class clazz) throws ClassCastException {
        Gson gson = new Gson();
        JsonElement json = gson.fromJson(response, JsonElement.class);
        if (json != null && json.isJsonObject()) {
            JsonObject object = json.getAsJsonObject();
            // A missing or null "code" becomes 0 and a missing or null "msg" an empty string; when
            // the answer is not a JSON object, both keep their earlier values (0 and null at
            // first).
            code = object.has("code") && !object.get("code").isJsonNull() ? object.get("code").getAsInt() : 0;
            message = object.has("msg") && !object.get("msg").isJsonNull() ? object.get("msg").getAsString() : "";
        }
        dataResponse = (T) gson.fromJson(json, clazz);
        return dataResponse;
    }

    public void onNext(Object tag, Call call, T response) {
        // Hands on the code and message kept by the last transform, so transform must run before
        // this.
        onNext(tag, code, message, response);
    }

    public abstract void onNext(Object tag, int code, String message, T response);

    public abstract void onError(Object tag, Throwable e);

    public abstract void onCancel(Object tag, Throwable e);
}
