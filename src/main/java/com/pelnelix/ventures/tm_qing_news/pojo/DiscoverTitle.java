package com.pelnelix.ventures.tm_qing_news.pojo;

/**
 * A section title: type 4 a line, 0, 2 and 3 centred with ornaments, others plain.
 */
public class DiscoverTitle {
    public int type;
    /**
     * The text shown, whatever the type.
     */
    public String typeName;
}
