package com.pelnelix.ventures.tm_qing_news.common.chanel;

/**
 * A row that shows when it is picked up for dragging and when it is let go.
 */
public interface IOnDragVHListener {

    /**
     * Called when a drag picks this row up.
     */
    void onItemSelected();

    /**
     * Called when the drag of this row ends.
     */
    void onItemFinish();
}
