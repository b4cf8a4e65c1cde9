package com.pelnelix.ventures.tm_qing_news.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.pelnelix.ventures.base.TMFragment;

/**
 * A page of a pager that loads its data once, the first time it is shown.
 */
public abstract class LazyFragment extends TMFragment {

    private boolean isActivityCreated;
    private boolean isLoaded;
    protected boolean isUIVisible;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isActivityCreated = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUIVisible = isVisibleToUser;
        lazyLoad();
    }

    protected abstract void loadLazyData();

    private void lazyLoad() {
        if (isActivityCreated && isUIVisible && !isLoaded) {
            isLoaded = true;
            loadLazyData();
        }
    }
}
