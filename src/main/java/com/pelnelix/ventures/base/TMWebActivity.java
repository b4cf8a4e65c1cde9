/*
 * Hosts one TMWebFragment in a FrameLayout built in code, handing it the launching intent's extras
 * as its arguments. Back presses go to the fragment first.
 */
package com.pelnelix.ventures.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import com.pelnelix.ventures.tools.change_activity.BackPressListener;

/**
 * A web page on its own screen: the intent's extras ("load_url", ...) go to a TMWebFragment.
 */
public class TMWebActivity extends TMActivity {

    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The container needs a fixed id so the fragment manager can find the fragment again after
        // the activity is recreated.
        container.setId(android.R.id.widget_frame);
        setContentView(container);
        fragment = getSupportFragmentManager().findFragmentById(container.getId());
        // After recreation the restored fragment is found by id, so no second copy is added.
        if (fragment == null) {
            fragment = TMWebFragment.newInstance(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when the fragment has no web history left, meaning onBackPress
        // returned false.
        if (fragment instanceof BackPressListener && ((BackPressListener) fragment).onBackPress()) {
            return;
        }
        super.onBackPressed();
    }
}
