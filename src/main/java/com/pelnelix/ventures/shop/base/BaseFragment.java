package com.pelnelix.ventures.shop.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnelix.ventures.shop.ShopBaseFragment;

/**
 * Base of the mall's fragments: inflates the layout into rootView, reads the arguments, creates and
 * binds the presenter, sets the views up, then asks for the data.
 */
public abstract class BaseFragment<P extends IBasePresenter> extends ShopBaseFragment implements IBaseView {

    protected P mPresenter;
    protected View rootView;

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to container, because the fragment manager adds rootView itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        initBundle();
        // Arguments are read before the presenter is made, and it is attached before the views and
        // data use it.
        initPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initView();
        requestData();
        return rootView;
    }

    protected abstract int getLayoutId();

    protected void initBundle() {
    }

    protected abstract void initPresenter();

    protected abstract void initView();

    protected void requestData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tied to the view, not the fragment. When the view is made again, onCreateView creates
        // and attaches a new presenter.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
