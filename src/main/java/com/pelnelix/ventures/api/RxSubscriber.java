package com.pelnelix.ventures.api;

import com.pelnelix.ventures.api.callback.RxResultCallback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

/**
 * Observes a request's answer and hands it to its callback: the text is turned into the
 * callback's type (the type argument its class gives RxResultCallback), a failure goes to onError,
 * a cancelled call to onCancel. The tag (usually the endpoint) is passed back to the callback.
 */
public class RxSubscriber<T> implements Observer<ResponseBody> {

    /**
     * Passed back unchanged to every callback method.
     */
    private final Object tag;
    private final RxResultCallback<T> callback;

    public RxSubscriber(Object tag, RxResultCallback<T> callback) {
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ResponseBody body) {
        // Without a callback the body is left unread.
        if (callback == null) {
            return;
        }
        T result;
        try {
            // body.string() reads the whole body and closes it. A read or conversion failure goes
            // to onError instead of onNext.
            result = callback.transform(body.string(), resultType(callback.getClass()));
        } catch (Exception e) {
            callback.onError(tag, e);
            return;
        }
        // The second argument is always null here.
        callback.onNext(tag, null, result);
    }

    @Override
    public void onError(Throwable e) {
        if (callback == null) {
            return;
        }
        // OkHttp reports a cancelled call as an IOException with the message "Canceled". Only that
        // goes to onCancel; every other failure goes to onError.
        if (e instanceof IOException && "Canceled".equals(e.getMessage())) {
            callback.onCancel(tag, e);
        } else {
            callback.onError(tag, e);
        }
    }

    @Override
    public void onComplete() {
    }

    /** The first class argument a (super)class of the callback gives its generic parent. */
    private static Class resultType(Class type) {
        // Walks up from the callback's class, so a subclass of a typed callback still finds the
        // argument. For example, extending RxResultCallback<List<Foo>> gives List.class. A type
        // variable moves the search to the next superclass, and with nothing found the result is
        // Object.class.
        for (Class c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            Type parent = c.getGenericSuperclass();
            if (parent instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) parent).getActualTypeArguments()[0];
                if (argument instanceof Class) {
                    return (Class) argument;
                }
                if (argument instanceof ParameterizedType) {
                    return (Class) ((ParameterizedType) argument).getRawType();
                }
            }
        }
        return Object.class;
    }
}
