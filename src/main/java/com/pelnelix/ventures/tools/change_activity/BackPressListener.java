package com.pelnelix.ventures.tools.change_activity;

/**
 * Implemented by fragments that handle the back key themselves (web history, for one).
 */
public interface BackPressListener {

    /** True when the fragment used the press, so the activity stays. */
    boolean onBackPress();
}
