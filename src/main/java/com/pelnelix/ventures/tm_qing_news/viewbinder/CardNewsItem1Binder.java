package com.pelnelix.ventures.tm_qing_news.viewbinder;

import com.pelnelix.ventures.tm_qing_news.R;

/**
 * Card style, one picture across the card.
 */
public class CardNewsItem1Binder extends BaseNewsItemBinder {

    /**
     * Same big layout as BigNewsItem1Binder, so the card look doesn't come from this layout.
     */
    public CardNewsItem1Binder() {
        super(R.layout.tm_qing_news_news_big_layout);
    }
}
