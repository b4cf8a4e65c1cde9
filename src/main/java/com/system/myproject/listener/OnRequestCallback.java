/*
 * Adapts an RxJava Observer to a ResultListener: subscribing calls onStart, each item calls
 * onSuccess, and onEnd follows either an error or completion.
 */
package com.system.myproject.listener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observes a request and tells its ResultListener.
 */
public class OnRequestCallback<T> implements Observer<T> {

    private final ResultListener<T> listener;

    public OnRequestCallback(ResultListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public void onSubscribe(Disposable d) {
        listener.onStart();
    }

    @Override
    public void onNext(T t) {
        listener.onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // String.valueOf turns a missing message into "null", so onFailure always gets text. onEnd
        // runs here because onComplete never follows an error.
        listener.onFailure(String.valueOf(e.getMessage()));
        listener.onEnd();
    }

    @Override
    public void onComplete() {
        listener.onEnd();
    }
}
