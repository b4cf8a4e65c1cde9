package com.pelnelix.ventures.tools.change_activity;

/**
 * Implemented by host activities whose title bar an embedded module page shows or hides.
 */
public interface TitleChange {

    /**
     * Each host activity decides how to show or hide its own title bar.
     */
    void showTitle();

    void hideTitle();
}
