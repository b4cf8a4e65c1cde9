package com.pelnelix.ventures.discount.bean;

/**
 * The picture that shows where a Taobao order number is found.
 */
public class DiscountImgUrlBean {

    /**
     * This is null when the answer has no img_url key.
     */
    private String img_url;

    public String getImg_url() {
        return img_url;
    }
}
