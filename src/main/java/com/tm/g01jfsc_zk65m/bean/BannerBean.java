package com.tm.g01jfsc_zk65m.bean;

/**
 * A slide of the home banner: its picture (a path on the server) and the product it opens.
 */
public class BannerBean {

    /**
     * Only getters: instances are filled by parsing the answer, never built in code.
     */
    private int product_id;
    private String picture;

    public int getProduct_id() {
        return product_id;
    }

    public String getPicture() {
        return picture;
    }
}
