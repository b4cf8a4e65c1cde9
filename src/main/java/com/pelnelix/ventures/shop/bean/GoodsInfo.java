/*
 * Holds one goods item: its names, list price, description, pictures and SKUs. Prices and stock
 * for each variant live in SkuInfo, while listPrice here is a single string.
 */
package com.pelnelix.ventures.shop.bean;

import java.util.List;

/**
 * 商品。搜索结果里还带着它所属活动的 activity_id、品牌和发货说明。
 */
public class GoodsInfo {

    private String goodId;
    private String shortName;
    private String fullName;
    /**
     * listPrice is text, unlike SkuInfo's float prices, so it is shown as given rather than used
     * in arithmetic.
     */
    private String listPrice;
    private String description;
    private List<Image> itemImgs;
    /**
     * Each SkuInfo is one buyable variant; a cart item pairs this goods item with one of them.
     */
    private List<SkuInfo> skuList;
    private String activity_id;
    private String brandName;
    private String brandLogoUrl;
    private String deliveryDesc;

    public String getGoodId() {
        return goodId;
    }

    public String getShortName() {
        return shortName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getListPrice() {
        return listPrice;
    }

    public String getDescription() {
        return description;
    }

    public List<Image> getItemImgs() {
        return itemImgs;
    }

    public List<SkuInfo> getSkuList() {
        return skuList;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBrandLogoUrl() {
        return brandLogoUrl;
    }

    public String getDeliveryDesc() {
        return deliveryDesc;
    }

    public static class Image {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
