package com.pelnelix.ventures.tm_qing_news.callback;

import com.pelnelix.ventures.tools.change_activity.BackPressListener;

/**
 * What the news home offers the pages it hosts: turning to another channel, and the back key
 * (its host asks it first).
 */
public interface TMNewsMainCallback extends BackPressListener {

    /**
     * position is the channel's index; smoothScroll chooses an animated turn over a jump.
     */
    void scrollItem(int position, boolean smoothScroll);
}
