package com.pelnelix.ventures.tm_discover.pojo;

/**
 * Blank space below the last section, in pixels, so it can scroll up to the tabs.
 */
public class PlaceholderData {
    /**
     * The height may be negative; PlaceholderBinder then shows no space.
     */
    public int height;
}
