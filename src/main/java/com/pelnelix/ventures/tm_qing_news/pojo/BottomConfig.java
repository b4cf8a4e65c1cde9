package com.pelnelix.ventures.tm_qing_news.pojo;

/**
 * The part of the stored base config the bottom-tab news page reads: the plate it lists.
 */
public class BottomConfig {
    /**
     * Held as text, while the other plate ids in this module are ints.
     */
    public String plateId;
}
