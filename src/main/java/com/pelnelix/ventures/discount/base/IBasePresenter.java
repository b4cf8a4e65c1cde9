package com.pelnelix.ventures.discount.base;

/**
 * A presenter of the coupon store: it reports to its view only between attachView and detachView.
 */
public interface IBasePresenter<V extends IBaseView> {

    void attachView(V view);

    /**
     * After this the presenter reports nothing, because the view may be gone.
     */
    void detachView();
}
