/*
 * Hands BaseNewsItemBinder the three-picture layout; only the class differs from the big, list and
 * right three-picture binders.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import com.pelnelix.ventures.tm_qing_news.R;

/**
 * Card style, three pictures.
 */
public class CardNewsItem3Binder extends BaseNewsItemBinder {

    public CardNewsItem3Binder() {
        super(R.layout.tm_qing_news_news_item3_layout);
    }
}
