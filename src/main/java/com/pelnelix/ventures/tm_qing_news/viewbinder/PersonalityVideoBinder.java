package com.pelnelix.ventures.tm_qing_news.viewbinder;

import com.pelnelix.ventures.tm_qing_news.R;

/**
 * A recommended vote, its cover across the row.
 */
public class PersonalityVideoBinder extends BasePersonalityBinder {

    /**
     * Uses the big layout, the same one PersonalityBigBinder uses.
     */
    public PersonalityVideoBinder() {
        super(R.layout.tm_qing_news_news_big_layout);
    }
}
