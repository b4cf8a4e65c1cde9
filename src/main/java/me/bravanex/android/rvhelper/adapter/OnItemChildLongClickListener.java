package me.bravanex.android.rvhelper.adapter;

import android.view.View;

/**
 * Told of a long click on a child view of a row: the row's position, its item and the view.
 */
public interface OnItemChildLongClickListener<T> {

    /**
     * Returns whether the long click was used, as Android's long-click listeners do.
     */
    boolean onItemChildLongClickListener(int position, T data, View view);
}
