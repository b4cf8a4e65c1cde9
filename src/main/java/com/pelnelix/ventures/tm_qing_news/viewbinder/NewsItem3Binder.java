/*
 * Gives BaseNewsItemBinder the three-picture layout, also used by the big, card, right and
 * personality image-text binders.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import com.pelnelix.ventures.tm_qing_news.R;

/**
 * List style, three pictures.
 */
public class NewsItem3Binder extends BaseNewsItemBinder {

    public NewsItem3Binder() {
        super(R.layout.tm_qing_news_news_item3_layout);
    }
}
