package com.pelnelix.ventures.tm_qing_news.viewbinder;

import com.pelnelix.ventures.tm_qing_news.R;

/**
 * A recommended item with several covers.
 */
public class PersonalityImgTxtBinder extends BasePersonalityBinder {

    /**
     * Uses the three-picture item3 layout, shared with the news three-picture binders.
     */
    public PersonalityImgTxtBinder() {
        super(R.layout.tm_qing_news_news_item3_layout);
    }
}
