package com.pelnelix.ventures.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.pelnelix.ventures.tools.TMThemeManager;

/**
 * Base of the modules' activities; subclasses hand themselves to views as click listener. The
 * theme (initTheme) is applied on every resume and whenever TMThemeManager announces a change.
 */
public class TMActivity extends AppCompatActivity implements View.OnClickListener, TMThemeManager.OnThemeChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the activity's whole life; onDestroy unregisters it, so the manager keeps
        // no finished activity.
        TMThemeManager.registerThemeChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the theme on every resume, so a change made while the screen was hidden shows
        // on return.
        onThemeChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TMThemeManager.unregisterThemeChangeListener(this);
    }

    /**
     * Styles the screen for the current theme; the base has nothing to style.
     */
    protected void initTheme() {
    }

    @Override
    public void onThemeChanged() {
        initTheme();
    }

    @Override
    public void onClick(View v) {
    }
}
