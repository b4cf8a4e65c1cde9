package com.system.myproject.base;

import java.lang.ref.WeakReference;

/**
 * Base of the presenters: holds its view weakly; answers that come after the view left are dropped.
 */
public class MVPBasePresenter<V> {

    private WeakReference<V> viewRef;

    public void attachView(V view) {
        // Held weakly, so a presenter that outlives the view does not keep it alive.
        viewRef = new WeakReference<>(view);
    }

    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    /**
     * Check this before using getView: it is null after detachView or once the view is collected.
     */
    public boolean isViewAttached() {
        return getView() != null;
    }
}
