package com.system.myproject.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the MVP fragments: its presenter exists (and knows this view) from the start, so that a
 * host may ask it to load before the view is made; the layout's views are bound with ButterKnife,
 * then init and initDatas run. mPageIndex is the page a list asks for.
 */
public abstract class BaseFragment<V, P extends MVPBasePresenter<V>> extends TMBaseFragment {

    protected P mPresenter;
    protected int mPageIndex = 1;
    private Unbinder unbinder;

    @SuppressWarnings("unchecked")
    public BaseFragment() {
        // createPresenter runs inside this constructor, before the subclass's field initialisers
        // run. It must not rely on them.
        mPresenter = createPresenter();
        // This cast is unchecked, so the subclass must implement V.
        mPresenter.attachView((V) this);
    }

    protected abstract P createPresenter();

    protected abstract int getLayoutResId();

    protected abstract void init();

    protected abstract void initDatas();

    public Context getThisContext() {
        return getContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        // Views are bound before init and initDatas, so both may use them.
        unbinder = ButterKnife.bind(this, view);
        init();
        initDatas();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding drops the view references. onCreateView binds them again when a new view is
        // made.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        // After detaching, the presenter's view is null and late answers are dropped.
        mPresenter.detachView();
        super.onDestroy();
    }
}
