/*
 * Stands in for OkRx's ObservableResponse (com.lzy.okrx.adapter, RxJava 1): the request as an
 * observable of its Response; the call runs on the subscribing thread, the answer comes on the main
 * thread.
 */
package com.lzy.okrx.adapter;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import rx.Observable;
import rx.Scheduler;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;

public class ObservableResponse<T> implements CallAdapter<T, Observable<Response<T>>> {

    @Override
    public Observable<Response<T>> adapt(Request<T, ?> request) {
        return Observable.fromCallable(() -> {
            try {
                return request.call();
            } catch (Throwable e) {
                throw Exceptions.propagate(e);
            }
        }).observeOn(mainThread());
    }

    static Scheduler mainThread() {
        return Schedulers.from(command -> new Handler(Looper.getMainLooper()).post(command));
    }
}
