/*
 * Stands in for OkGo 3's Converter (com.lzy.okgo.convert): turns OkHttp's answer into the body type.
 */
package com.lzy.okgo.convert;

public interface Converter<T> {

    T convertResponse(okhttp3.Response response) throws Throwable;
}
