package com.tm.zl01xsq_yrpwrmodule.bases;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * A page of a ViewPager that loads lazily: onFragmentFirstVisible runs once, the first time the
 * page shows with its view made, and onFragmentVisibleChange each time it shows or hides.
 */
public class BaseFragment extends Fragment {

    private View rootView;
    private boolean firstVisible = true;
    private boolean visible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can come before the view exists; it is then held until onViewCreated.
        if (rootView != null) {
            changeVisibility(isVisibleToUser);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (rootView == null) {
            rootView = view;
            // Picks up a hint that came before the view, so a page shown at once still loads.
            if (getUserVisibleHint()) {
                changeVisibility(true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // A new view gets onFragmentFirstVisible again, so its set-up runs against the new views.
        firstVisible = true;
        visible = false;
    }

    private void changeVisibility(boolean isVisible) {
        if (isVisible) {
            if (firstVisible) {
                firstVisible = false;
                onFragmentFirstVisible();
            }
            visible = true;
            onFragmentVisibleChange(true);
        } else if (visible) {
            visible = false;
            onFragmentVisibleChange(false);
        }
    }

    /** The page shows for the first time: set up its views and start loading. */
    protected void onFragmentFirstVisible() {
    }

    /** The page shows (true) or hides (false). */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }
}
