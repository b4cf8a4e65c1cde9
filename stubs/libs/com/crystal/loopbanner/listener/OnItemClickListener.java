/*
 * Stands in for LoopBanner's click listener (com.crystal.loopbanner): the tapped page's place.
 */
package com.crystal.loopbanner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
