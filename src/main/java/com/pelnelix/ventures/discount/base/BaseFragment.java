/*
 * Gives coupon fragments a fixed setup order. onCreateView only inflates the layout; onViewCreated
 * then creates and binds the presenter, sets up the views, and requests data. The presenter is
 * unbound when the fragment is destroyed.
 */
package com.pelnelix.ventures.discount.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the coupon store's fragments: inflates the layout into rootView, creates the presenter and
 * binds it, sets the views up, then asks for the data.
 */
public abstract class BaseFragment<P extends IBasePresenter> extends Fragment implements IBaseView {

    protected P mPresenter;
    protected View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is bound here rather than in onCreateView, so initView and requestData run
        // with both the view tree and the presenter ready.
        initPresenter();
        // initPresenter may leave mPresenter null, and then binding and unbinding are skipped.
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initView();
        requestData();
    }

    protected abstract int getLayoutId();

    protected abstract void initPresenter();

    protected abstract void initView();

    public void requestData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding happens in onDestroy, the fragment's last lifecycle step, not when its view is
        // torn down.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
