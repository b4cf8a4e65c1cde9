package com.pelnelix.ventures.tm_qing_news.common.chanel;

/**
 * A list that moves a row when it is dragged onto another's place.
 */
public interface IOnItemMoveListener {

    /**
     * Moves the row at fromPosition so that it sits at toPosition.
     */
    void onItemMove(int fromPosition, int toPosition);
}
