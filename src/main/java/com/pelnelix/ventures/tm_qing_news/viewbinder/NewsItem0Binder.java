/*
 * Gives BaseNewsItemBinder the no-picture layout, which several other news and personality binders
 * also use.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import com.pelnelix.ventures.tm_qing_news.R;

/**
 * List style, no picture.
 */
public class NewsItem0Binder extends BaseNewsItemBinder {

    public NewsItem0Binder() {
        super(R.layout.tm_qing_news_news_item0_layout);
    }
}
