/*
 * Hands BaseNewsItemBinder the no-picture layout, the same one every no-picture news binder here
 * passes.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import com.pelnelix.ventures.tm_qing_news.R;

/**
 * Right-picture style, no picture.
 */
public class RightNewsItem0Binder extends BaseNewsItemBinder {

    public RightNewsItem0Binder() {
        super(R.layout.tm_qing_news_news_item0_layout);
    }
}
