package com.ixnevex.matrixnum.utils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * The requests a screen has running; clear() cancels them all when the screen goes.
 */
public class Disposables {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void add(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * CompositeDisposable.clear cancels and empties, but the container stays usable, so later add
     * calls still work.
     */
    public void clear() {
        disposables.clear();
    }
}
