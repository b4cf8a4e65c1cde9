/*
 * Hands BaseNewsItemBinder the no-picture layout; only the class differs from the big, list and
 * right no-picture binders.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import com.pelnelix.ventures.tm_qing_news.R;

/**
 * Card style, no picture.
 */
public class CardNewsItem0Binder extends BaseNewsItemBinder {

    public CardNewsItem0Binder() {
        super(R.layout.tm_qing_news_news_item0_layout);
    }
}
