/*
 * Calls onLoadLazyData once both the host activity has been created and the fragment has been
 * marked visible to the user, whichever happens last. Both flags are then cleared, so another load
 * needs both events to occur again.
 */
package me.bravanex.android.devkit.fm;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * 懒加载fragment,用于viewpager场景
 */
public abstract class AbstractLazyFragment extends AbstractAppFragment {
    private boolean isActivityCreated;
    protected boolean uiVisible;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isActivityCreated = true;
        lazyInit();
    }

    protected abstract void onLoadLazyData();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        uiVisible = isVisibleToUser;

        if (isVisibleToUser) {
            lazyInit();
        }
    }

    private void lazyInit() {
        if (isActivityCreated && uiVisible) {
            onLoadLazyData();
            // Without this reset, every later visibility hint would load the data again.
            isActivityCreated = false;
            uiVisible = false;
        }
    }

    /**
     * 当确定app的切换不会造成重新回到该fragment的加载时可调用该方法
     */
    protected void forceNoLazy() {
        // Once this is set, the next onActivityCreated loads the data without waiting for a
        // visibility hint.
        uiVisible = true;
    }
}
