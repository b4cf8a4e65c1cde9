/*
 * Hands BaseNewsItemBinder the three-picture layout, the same one every three-picture news binder
 * here passes.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import com.pelnelix.ventures.tm_qing_news.R;

/**
 * Right-picture style, three pictures.
 */
public class RightNewsItem3Binder extends BaseNewsItemBinder {

    public RightNewsItem3Binder() {
        super(R.layout.tm_qing_news_news_item3_layout);
    }
}
