package me.bravanex.android.rvhelper.adapter;

import android.view.View;

/**
 * Told of a click on a row (or a child view of it): the row's position, its item and the view.
 */
public interface OnItemClickListener<T> {

    /**
     * position is the row's index in the adapter; data is the item at that index.
     */
    void onItemClick(int position, T data, View view);
}
