package com.pelbelio.news.mobile.live_xm.network;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * The requests a screen has in flight, disposed together when it goes.
 */
public class Disposables {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public void add(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Cancels all pending requests; the container stays usable for later add calls.
     */
    public void clear() {
        disposables.clear();
    }
}
