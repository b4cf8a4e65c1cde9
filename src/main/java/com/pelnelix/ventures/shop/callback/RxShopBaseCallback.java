/*
 * Adapts the inherited result callback to a JSON envelope. transform parses the raw response,
 * stores error_message, error_code and error_time in fields, and converts the "result" object to T
 * with Gson. onNext then reads those fields, so transform must run first for the same response.
 * Code 22000 goes to the abstract five-argument onNext, and any other code goes to onError.
 * Network failures and cancellations show a fixed toast through the stored Context.
 */
package com.pelnelix.ventures.shop.callback;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxResultCallback;

import java.lang.reflect.ParameterizedType;

import okhttp3.Call;

public abstract class RxShopBaseCallback<T> extends RxResultCallback<T> {
    /**
     * Hold the whole parsed response and its "result" object after transform, for subclasses to
     * read.
     */
    protected JsonObject responseObj;
    protected JsonObject dataObj;
    private Context context;
    private String error_message;
    private int error_code;
    private long error_time;

    public RxShopBaseCallback(Context context) {
        this.context = context;
    }

    @Override
    public T transform(String json, Class cls) throws ClassCastException {

        // The cls argument is unused; T comes from the direct superclass's type argument. A
        // subclass must name a concrete type, e.g. new RxShopBaseCallback<UserOrderCount>(ctx){},
        // or this cast fails.
        Class c = (Class) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];

        Gson gson = new Gson();
        responseObj = gson.fromJson(json, JsonObject.class);
        if (responseObj != null && responseObj.has("error_message"))
            error_message = responseObj.get("error_message").getAsString();
        if (responseObj != null && responseObj.has("error_code"))
            error_code = responseObj.get("error_code").getAsInt();
        if (responseObj != null && responseObj.has("error_time"))
            error_time = responseObj.get("error_time").getAsLong();
        // If "result" cannot be converted, the trace is printed and the inherited dataResponse
        // keeps its previous value.
        try {
            if (responseObj != null && responseObj.has("result")) {
                dataObj = responseObj.getAsJsonObject("result");
                dataResponse = (T) gson.fromJson(dataObj, c);

            }

        } catch (Exception e) {

            e.printStackTrace();
        }
        return dataResponse;

    }

    @Override
    public void onNext(Object t, Call call, T response) {
        // A response without error_code leaves the field at 0, so it takes the error path.
        if (error_code != 22000) {
            onError( error_message, error_code, error_time);
            return;
        }
        onNext(t, error_message, error_code, error_time, response);
    }

    /**
     * By default this shows the server message as a long toast; overriding it changes how every
     * non-22000 response is handled.
     */
    public void onError( String msg, int code, long time) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onError(Object t, Throwable e) {
        Toast.makeText(context, "网络连接错误！", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancel(Object t,Throwable throwable) {
        Toast.makeText(context, "网络连接错误！", Toast.LENGTH_LONG).show();
    }

    /**
     * Left empty; this paging variant does nothing here.
     */
    @Override
    public void onNext(Object t, int pageNow, String msg, T dataResponse) {

    }

    public abstract void onNext(Object t, String msg, int code, long time, T response);
}
