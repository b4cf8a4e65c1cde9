package com.pelnelix.ventures.discount.base;

/**
 * Holds the attached view; answers that arrive after detachView find mView null.
 */
public class BasePresenter<V extends IBaseView> implements IBasePresenter<V> {

    protected V mView;

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // Answers that arrive after this must check mView for null before reporting.
        mView = null;
    }
}
