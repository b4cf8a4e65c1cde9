package com.pelnelix.ventures.tm_qing_news.viewbinder;

import com.pelnelix.ventures.tm_qing_news.R;

/**
 * Right-picture style, the picture right of the title.
 */
public class RightNewsItem1Binder extends BaseNewsItemBinder {

    /**
     * Uses the item1 layout, shared with NewsItem1Binder and PersonalityRightBinder.
     */
    public RightNewsItem1Binder() {
        super(R.layout.tm_qing_news_news_item1_layout);
    }
}
