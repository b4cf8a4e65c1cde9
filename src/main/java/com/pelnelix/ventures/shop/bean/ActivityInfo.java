/*
 * One brand's sale activity as read from the server, with brand, images, description, delivery
 * note, time window and preview images.
 */
package com.pelnelix.ventures.shop.bean;

import java.util.List;

/**
 * 特卖活动（一个品牌的一场活动）。startTime/endTime 为毫秒时间戳。
 */
public class ActivityInfo {

    private String activityId;
    private String brandName;
    private String brandLogoUrl;
    private String imgUrl;
    private String content;
    private String deliveryDesc;
    /**
     * Milliseconds since the epoch, like endTime.
     */
    private long startTime;
    private long endTime;
    /**
     * Returned as held, so changes to the list show in this object.
     */
    private List<String> activityPreviewImages;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandLogoUrl() {
        return brandLogoUrl;
    }

    public void setBrandLogoUrl(String brandLogoUrl) {
        this.brandLogoUrl = brandLogoUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getContent() {
        return content;
    }

    public String getDeliveryDesc() {
        return deliveryDesc;
    }

    public void setDeliveryDesc(String deliveryDesc) {
        this.deliveryDesc = deliveryDesc;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public List<String> getActivityPreviewImages() {
        return activityPreviewImages;
    }
}
