/*
 * Stands in for OkGo 3's CallAdapter (com.lzy.okgo.adapter): turns a request into another form
 * (OkRx: an observable).
 */
package com.lzy.okgo.adapter;

import com.lzy.okgo.request.base.Request;

public interface CallAdapter<T, R> {

    R adapt(Request<T, ?> request);
}
