/*
 * Adapts RxResultCallback to this API's reply format. transform parses the raw body with Gson and
 * maps its nested "result" object onto the requested class, success is passed on to the subclass
 * through OnNext, and errors and cancellations only show the same long toast.
 */
package com.pelnelix.ventures.tm_operation_complex.server;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxResultCallback;

public abstract class RxOperationComplexBaseCallBack<T> extends RxResultCallback<T> {
    private Context context;
    private Object appInfo;


    public RxOperationComplexBaseCallBack(Context context) {
        this.context = context;
    }

    @Override
    public T transform(String response, Class clazz) throws ClassCastException {
        Gson gson = new Gson();
        // A malformed body throws here, outside the try block, so the exception reaches the
        // caller; an empty body gives null and skips parsing.
        JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
        if (null != jsonObject) {
            try {
                if (jsonObject.has("result")) {
                    // A "result" that is not a JSON object, such as an array or null, throws here;
                    // the catch below swallows it and leaves dataResponse as it was.
                    JsonObject asJsonObject = jsonObject.getAsJsonObject("result");
                    dataResponse = (T) gson.fromJson(asJsonObject, clazz);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return dataResponse;
    }


    @Override
    public void onNext(Object tag, int statusCode, String errorMsg, T clazz) {
        OnNext(tag, statusCode, errorMsg, clazz);
    }

    protected abstract void OnNext(Object tag, int statusCode, String errorMsg, T clazz);

    @Override
    public void onError(Object tag, Throwable e) {
        Toast.makeText(context, "网络连接错误！", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancel(Object tag, Throwable e) {
        Toast.makeText(context, "网络连接错误！", Toast.LENGTH_LONG).show();
    }

}
