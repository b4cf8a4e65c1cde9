/*
 * Gives BaseNewsItemBinder the one-picture layout, also used by the right-picture and personality
 * right binders.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import com.pelnelix.ventures.tm_qing_news.R;

/**
 * List style, one picture.
 */
public class NewsItem1Binder extends BaseNewsItemBinder {

    public NewsItem1Binder() {
        super(R.layout.tm_qing_news_news_item1_layout);
    }
}
