package com.pelnelix.ventures.tm_qing_news.adapter;

import android.view.View;

/**
 * Told which row's view was tapped, with the row's item and position.
 */
public interface OnItemClickListener<T> {

    /**
     * T is the adapter's item type, so listeners need no cast.
     */
    void onItemClick(View view, T item, int position);
}
