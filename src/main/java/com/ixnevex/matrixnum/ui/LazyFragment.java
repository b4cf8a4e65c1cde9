/*
 * Delays each subclass's first data load until the activity has been created and the fragment has
 * been marked visible, then calls loadLazyData once for that pair of events. It also registers a
 * login listener when the activity is created and unregisters it in onDestroyView. On login, the
 * listener sets the tracking user.
 */
package com.ixnevex.matrixnum.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixnevex.matrixnum.utils.MatrixnumUtis;
import com.ixnevex.matrixnum.utils.Track;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.tools.TMLoginManager;

/**
 * fragment 延迟加载
 */

public abstract class LazyFragment extends TMFragment {
    protected boolean isUIVisible;
    private boolean isActivityCreated;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isActivityCreated = true;
        MatrixnumUtis.initModule(getContext());
        lazyInit();
        // A listener is registered on each onActivityCreated and removed in onDestroyView.
        TMLoginManager.registerLoginChangeListener(mOnLoginListener);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyInit();
        } else {
            isUIVisible = false;
        }
    }

    private void lazyInit() {
        // Both flags are cleared after loading, so the next load needs a fresh onActivityCreated
        // and a fresh visible hint.
        if (isActivityCreated && isUIVisible) {
            loadLazyData();
            isActivityCreated = false;
            isUIVisible = false;
        }
    }

    protected abstract void loadLazyData();

    @Override
    public void onDestroyView() {
        TMLoginManager.unregisterLoginChangeListener(mOnLoginListener);
        super.onDestroyView();
    }

    private TMLoginManager.OnLoginListener mOnLoginListener = new TMLoginManager.OnLoginListener() {
        @Override
        public void onLogin() {
            Track.setUser(getContext());
        }

        @Override
        public void onLogout() {

        }
    };
}
