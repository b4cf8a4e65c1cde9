package com.tm.zl01xsq_yrpwrmodule.bean;

/**
 * An uploaded picture as a post or a comment sends it: its address and size in pixels.
 */
public class PicInfo {

    /**
     * Stays null without setUrl; width and height default to 0.
     */
    private String url;
    private int width;
    private int height;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
