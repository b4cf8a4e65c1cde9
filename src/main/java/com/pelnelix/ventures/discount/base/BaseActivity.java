package com.pelnelix.ventures.discount.base;

import android.os.Bundle;

import com.pelnelix.ventures.base.TMActivity;

/**
 * Base of the coupon store's screens: sets the layout, creates the presenter and binds it to this
 * screen, sets the views up, then asks for the screen's data, in that order.
 */
public abstract class BaseActivity<P extends IBasePresenter> extends TMActivity implements IBaseView {

    protected P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // The presenter is created and attached before initView and requestData, so both may use
        // it.
        initPresenter();
        // A screen with no presenter leaves mPresenter null and skips the binding.
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initView();
        requestData();
    }

    protected abstract int getLayoutId();

    protected abstract void initPresenter();

    protected abstract void initView();

    protected void requestData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detached so the presenter no longer reaches a destroyed screen.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
