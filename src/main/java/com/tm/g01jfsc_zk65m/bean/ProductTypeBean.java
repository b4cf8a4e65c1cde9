/*
 * One product category, its numeric id and display name; both stay 0 or null until filled.
 */
package com.tm.g01jfsc_zk65m.bean;

/**
 * A product category.
 */
public class ProductTypeBean {

    private int product_category_id;
    private String category_name;

    public int getProduct_category_id() {
        return product_category_id;
    }

    public String getCategory_name() {
        return category_name;
    }
}
