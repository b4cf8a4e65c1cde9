/*
 * Hands BaseNewsItemBinder the three-picture layout, shared with the card, list and right
 * three-picture binders.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import com.pelnelix.ventures.tm_qing_news.R;

/**
 * Big-picture style, three pictures.
 */
public class BigNewsItem3Binder extends BaseNewsItemBinder {

    public BigNewsItem3Binder() {
        super(R.layout.tm_qing_news_news_item3_layout);
    }
}
