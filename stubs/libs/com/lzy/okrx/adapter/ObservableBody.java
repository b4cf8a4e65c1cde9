/*
 * Stands in for OkRx's ObservableBody (com.lzy.okrx.adapter, RxJava 1): the request as an
 * observable of its converted body, answered on the main thread.
 */
package com.lzy.okrx.adapter;

import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import rx.Observable;

public class ObservableBody<T> implements CallAdapter<T, Observable<T>> {

    @Override
    public Observable<T> adapt(Request<T, ?> request) {
        return new ObservableResponse<T>().adapt(request).map(Response::body);
    }
}
