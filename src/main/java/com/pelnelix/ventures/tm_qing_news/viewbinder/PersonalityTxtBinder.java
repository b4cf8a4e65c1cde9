/*
 * Hands BasePersonalityBinder the no-picture layout that the no-picture news binders use as well.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import com.pelnelix.ventures.tm_qing_news.R;

/**
 * A recommended text item.
 */
public class PersonalityTxtBinder extends BasePersonalityBinder {

    public PersonalityTxtBinder() {
        super(R.layout.tm_qing_news_news_item0_layout);
    }
}
