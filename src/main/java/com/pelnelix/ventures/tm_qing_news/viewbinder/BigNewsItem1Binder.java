package com.pelnelix.ventures.tm_qing_news.viewbinder;

import com.pelnelix.ventures.tm_qing_news.R;

/**
 * Big-picture style, one picture across the row.
 */
public class BigNewsItem1Binder extends BaseNewsItemBinder {

    /**
     * Uses the big layout, shared with CardNewsItem1Binder and two personality binders.
     */
    public BigNewsItem1Binder() {
        super(R.layout.tm_qing_news_news_big_layout);
    }
}
