package com.pelnelix.ventures.tm_qing_news.viewbinder;

import com.pelnelix.ventures.tm_qing_news.R;

/**
 * A recommended item with one cover right of the title.
 */
public class PersonalityRightBinder extends BasePersonalityBinder {

    /**
     * Uses the item1 layout, the same one RightNewsItem1Binder and NewsItem1Binder use.
     */
    public PersonalityRightBinder() {
        super(R.layout.tm_qing_news_news_item1_layout);
    }
}
