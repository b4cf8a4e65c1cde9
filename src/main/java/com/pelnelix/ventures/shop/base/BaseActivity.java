package com.pelnelix.ventures.shop.base;

import android.os.Bundle;

import com.pelnelix.ventures.base.TMActivity;

/**
 * Base of the mall's screens: sets the layout, reads the intent, creates the presenter and binds it
 * to this screen, sets the views up, then asks for the screen's data, in that order.
 */
public abstract class BaseActivity<P extends IBasePresenter> extends TMActivity implements IBaseView {

    protected P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes first so initView can find views. The presenter is attached before
        // initView and requestData, which may use it.
        setContentView(getLayoutId());
        initIntent();
        initPresenter();
        // initPresenter may leave mPresenter null, and the screen then works without one.
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initView();
        requestData();
    }

    protected abstract int getLayoutId();

    protected void initIntent() {
    }

    protected abstract void initPresenter();

    protected abstract void initView();

    protected void requestData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching makes answers that arrive after destroy get dropped.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
