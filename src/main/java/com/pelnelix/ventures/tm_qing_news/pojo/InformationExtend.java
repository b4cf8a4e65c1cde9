package com.pelnelix.ventures.tm_qing_news.pojo;

/**
 * How a jx_banner item sits in its row: its place in the page, the row's item count and the
 * picture's width to height.
 */
public class InformationExtend {
    public int posInGroup;
    public int row;
    /**
     * Width over height: 1.5 makes a picture 300 px wide stand 200 px tall.
     */
    public float widthHeight;
}
