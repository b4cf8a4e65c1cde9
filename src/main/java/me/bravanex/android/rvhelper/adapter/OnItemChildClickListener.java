package me.bravanex.android.rvhelper.adapter;

import android.view.View;

/**
 * Told of a click on a child view of a row: the row's position, its item and the view.
 */
public interface OnItemChildClickListener<T> {

    /**
     * position is the row's index in the adapter; data is the item at that index.
     */
    void onItemChildClickListener(int position, T data, View view);
}
