/*
 * Prices come from the nested skuInfo, and quantity is a plain int count of that SKU.
 */
package com.pelnelix.ventures.shop.bean;

/**
 * 订单里的一行商品：商品、规格、数量，以及它在订单备注中的键。
 */
public class SkuBean {

    private GoodsInfo goodsInfo;
    private SkuInfo skuInfo;
    private int quantity;
    private String order_remark_key;

    public GoodsInfo getGoodsInfo() {
        return goodsInfo;
    }

    public SkuInfo getSkuInfo() {
        return skuInfo;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getOrder_remark_key() {
        return order_remark_key;
    }
}
