package com.pelnelix.ventures.tm_qing_news.viewbinder;

import com.pelnelix.ventures.tm_qing_news.R;

/**
 * A recommended video, its cover across the row.
 */
public class PersonalityBigBinder extends BasePersonalityBinder {

    /**
     * Uses the big layout, shared with PersonalityVideoBinder and the one-picture big styles.
     */
    public PersonalityBigBinder() {
        super(R.layout.tm_qing_news_news_big_layout);
    }
}
