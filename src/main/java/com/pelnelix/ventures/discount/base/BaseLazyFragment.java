package com.pelnelix.ventures.discount.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * A fragment of a pager that loads its data once, the first time it is shown to the user with its
 * views made (loadLazyData).
 */
public abstract class BaseLazyFragment<P extends IBasePresenter> extends BaseFragment<P> {

    private boolean viewCreated;
    private boolean loaded;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs once per fragment instance, not on each view recreation.
        initBundle();
    }

    /** Reads the fragment's arguments, before its views exist. */
    protected void initBundle() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    private void lazyLoad() {
        // All three must hold. setUserVisibleHint can arrive before the views exist, so
        // onViewCreated runs this check again.
        if (viewCreated && getUserVisibleHint() && !loaded) {
            loaded = true;
            loadLazyData();
        }
    }

    public abstract void loadLazyData();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        // Clearing loaded means a recreated view loads its data once more when next shown.
        loaded = false;
    }
}
