package com.pelnelix.ventures.discount.bean;

/**
 * A message of the store: title, text, picture and when it was sent (epoch seconds).
 */
public class DiscountMessageBean {

    private String title;
    private String content;
    private String img_url;
    /**
     * This is in seconds. Multiply by 1000 for a Java Date: 1500000000 becomes 1500000000000.
     */
    private long add_time;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImg_url() {
        return img_url;
    }

    public long getAdd_time() {
        return add_time;
    }
}
