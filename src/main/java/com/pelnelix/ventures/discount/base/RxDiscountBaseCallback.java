/*
 * Parses a coupon-store gateway answer into T and routes it. transform stores the gateway's code,
 * message and time in fields, and the inherited onNext reads those fields to choose between the
 * subclass's onNext and a toast. Because the fields belong to the instance, transform must run
 * before onNext for the same answer, and one callback serves one request.
 */
package com.pelnelix.ventures.discount.base;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxResultCallback;

/**
 * Callback of a coupon-store request: the gateway answers error_code (22000 for success),
 * error_message, error_time and the result, read as T. Only a success reaches onNext; a refusal
 * shows its message, a failed request says the network failed.
 */
public abstract class RxDiscountBaseCallback<T> extends RxResultCallback<T> {

    private static final int SUCCESS = 22000;

    private final Context context;
    private int errorCode;
    private String errorMessage;
    private long errorTime;

    public RxDiscountBaseCallback(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T transform(String response, Class clazz) {
        Gson gson = new Gson();
        JsonObject json = gson.fromJson(response, JsonObject.class);
        // A missing error_code reads as 0, which never equals SUCCESS. Such an answer's result is
        // dropped, and the toast shows the message, which is empty when error_message is missing
        // too.
        errorCode = json.has("error_code") ? json.get("error_code").getAsInt() : 0;
        errorMessage = json.has("error_message") ? json.get("error_message").getAsString() : "";
        errorTime = json.has("error_time") ? json.get("error_time").getAsLong() : 0;
        // Example: {"error_code":22000,"result":{…}} gives the result read as clazz. Any other
        // code, or no result key, gives null.
        dataResponse = json.has("result") && errorCode == SUCCESS ? (T) gson.fromJson(json.get("result"), clazz) : null;
        return dataResponse;
    }

    @Override
    public void onNext(Object tag, int code, String message, T response) {
        // The code and message passed in are ignored; only the values transform stored decide. A
        // success whose result is null also falls through to the toast.
        if (errorCode == SUCCESS && response != null) {
            onNext(tag, errorMessage, errorCode, errorTime, response);
        } else {
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    public abstract void onNext(Object tag, String message, int code, long time, T response);

    @Override
    public void onError(Object tag, Throwable e) {
        Toast.makeText(context, "网络连接错误！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(Object tag, Throwable e) {
    }
}
