package com.pelnelix.ventures.tm_qing_news.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's channels in their order, and the channels they may add.
 */
public class ChannelWarp {
    /**
     * Both lists start empty rather than null.
     */
    public List<PCategory.Category> myChannel = new ArrayList<>();
    public List<PCategory.Category> recommendChannel = new ArrayList<>();
}
