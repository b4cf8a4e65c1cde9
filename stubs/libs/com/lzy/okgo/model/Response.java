/*
 * Stands in for OkGo 3's Response (com.lzy.okgo.model): the converted body of one call.
 */
package com.lzy.okgo.model;

public final class Response<T> {

    private final T body;
    private final Throwable exception;
    private final boolean fromCache;

    private Response(T body, Throwable exception, boolean fromCache) {
        this.body = body;
        this.exception = exception;
        this.fromCache = fromCache;
    }

    public static <T> Response<T> success(boolean isFromCache, T body) {
        return new Response<>(body, null, isFromCache);
    }

    public static <T> Response<T> error(boolean isFromCache, Throwable exception) {
        return new Response<>(null, exception, isFromCache);
    }

    public T body() {
        return body;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    /** No cache here: every answer comes from the network. */
    public boolean isFromCache() {
        return fromCache;
    }
}
