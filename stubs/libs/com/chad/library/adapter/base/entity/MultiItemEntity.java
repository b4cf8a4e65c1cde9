/*
 * Stands in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry serves: an
 * item that says which of a multi-type adapter's layouts shows it.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
