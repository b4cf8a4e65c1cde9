package com.pelnelix.ventures.shop.base;

/**
 * Holds the attached view; mView is null before attachView and after detachView, so late answers
 * are dropped by the presenters' null checks.
 */
public class BasePresenter<V extends IBaseView> implements IBasePresenter<V> {

    protected V mView;

    @Override
    public void attachView(V view) {
        // Replaces any earlier view, so a presenter serves one view at a time.
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
