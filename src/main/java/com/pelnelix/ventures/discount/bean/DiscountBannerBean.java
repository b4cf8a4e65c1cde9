package com.pelnelix.ventures.discount.bean;

/**
 * A slide of the store's banner: its picture and the goods link it opens.
 */
public class DiscountBannerBean {

    private String img;
    /**
     * Either field is null when the answer lacks its key.
     */
    private String url;

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
