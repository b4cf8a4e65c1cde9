package com.pelnelix.ventures.tm_qing_news.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.pelnelix.ventures.base.TMFragment;

/**
 * A page of a pager that loads its data the first time its view is shown (again after the pager
 * has made the view anew).
 */
public abstract class LazyFragment extends TMFragment {

    private boolean isActivityCreated;
    private boolean isLoaded;
    protected boolean isUIVisible;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isActivityCreated = true;
        // Covers a page that was made visible before its activity was created.
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUIVisible = isVisibleToUser;
        // The hint may come before or after creation; either order loads once, when both flags
        // hold.
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so that a view the pager makes anew loads its data again.
        isActivityCreated = false;
        isLoaded = false;
    }

    protected abstract void loadLazyData();

    private void lazyLoad() {
        if (isActivityCreated && isUIVisible && !isLoaded) {
            // Set before loading, so a nested call cannot load a second time.
            isLoaded = true;
            loadLazyData();
        }
    }
}
