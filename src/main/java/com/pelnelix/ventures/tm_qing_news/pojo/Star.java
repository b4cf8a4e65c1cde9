package com.pelnelix.ventures.tm_qing_news.pojo;

/**
 * The arguments of a page opened by JSON: its address, and 1 when it is an outside page.
 */
public class Star {
    /**
     * The address of the page to open.
     */
    public String h5url;
    public int extUrl;
}
