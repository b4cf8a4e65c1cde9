package com.pelnelix.ventures.tm_qing_news.pojo;

/**
 * A heading row in a news list.
 */
public class NewsTitle {
    /**
     * The heading text the row shows.
     */
    public String title;
}
