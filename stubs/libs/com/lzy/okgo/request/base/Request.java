/*
 * Stands in for OkGo 3's Request (com.lzy.okgo.request.base): url, parameters and headers of one
 * call, run through OkHttp either at once (call, for the adapters) or in the background with a
 * callback answered on the main thread (execute).
 */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private Converter<T> converter;

    protected Request(String url) {
        this.url = url;
    }

    public R params(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, long value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, float value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, double value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, char value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, boolean value) {
        return params(key, String.valueOf(value));
    }

    public R headers(String key, String value) {
        if (value != null) {
            headers.put(key, value);
        }
        return (R) this;
    }

    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public <E> E adapt(CallAdapter<T, E> adapter) {
        return adapter.adapt(this);
    }

    /** The OkHttp request, headers set; subclasses add the parameters (query or body). */
    protected abstract okhttp3.Request.Builder build();

    private Call newCall() {
        okhttp3.Request.Builder builder = build();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return OkGo.getInstance().getOkHttpClient().newCall(builder.build());
    }

    /** Runs the call on this thread and converts the answer with the request's converter. */
    public Response<T> call() throws Throwable {
        try (okhttp3.Response response = newCall().execute()) {
            return Response.success(false, converter.convertResponse(response));
        }
    }

    /** Runs the call in the background; the callback's steps come on the main thread. */
    public void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        callback.onStart(this);
        newCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> {
                    callback.onError(Response.<T>error(false, e));
                    callback.onFinish();
                });
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                Response<T> answer;
                try (okhttp3.Response raw = response) {
                    answer = Response.success(false, callback.convertResponse(raw));
                } catch (Throwable e) {
                    answer = Response.error(false, e);
                }
                final Response<T> result = answer;
                main.post(() -> {
                    if (result.isSuccessful()) {
                        callback.onSuccess(result);
                    } else {
                        callback.onError(result);
                    }
                    callback.onFinish();
                });
            }
        });
    }
}
