/*
 * One SKU; prices are floats here, unlike the string prices of search lines.
 */
package com.pelnelix.ventures.shop.bean;

/**
 * 商品规格：零售价、建议售价，hasStock 为 1 时有货。
 */
public class SkuInfo {

    private String sku_id;
    private String specifications;
    private float retailPrice;
    private float proposePrice;
    /**
     * Only 1 means in stock; 0 or any other value counts as out of stock.
     */
    private int hasStock;

    public String getSku_id() {
        return sku_id;
    }

    public String getSpecifications() {
        return specifications;
    }

    public float getRetailPrice() {
        return retailPrice;
    }

    public float getProposePrice() {
        return proposePrice;
    }

    public int getHasStock() {
        return hasStock;
    }
}
