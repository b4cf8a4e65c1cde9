/*
 * Hands BaseNewsItemBinder the no-picture layout, shared with the card, list and right no-picture
 * binders.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import com.pelnelix.ventures.tm_qing_news.R;

/**
 * Big-picture style, no picture.
 */
public class BigNewsItem0Binder extends BaseNewsItemBinder {

    public BigNewsItem0Binder() {
        super(R.layout.tm_qing_news_news_item0_layout);
    }
}
