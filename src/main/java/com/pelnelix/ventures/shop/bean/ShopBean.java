/*
 * A popup's settings, as fields with getters only; this class does not set which codes position,
 * show_condition and open_way take.
 */
package com.pelnelix.ventures.shop.bean;

/**
 * 商城弹窗：显示时段（秒）、位置、显示条件与次数、图片和点击去向（url 为 http 地址或活动 id）。
 */
public class ShopBean {

    private int id;
    /**
     * These are seconds, so compare them with the current milliseconds divided by 1000; for
     * example, 1600000000000 ms gives 1600000000.
     */
    private long start_time;
    private long end_time;
    private int position;
    private int show_condition;
    private int show_num;
    private String img_url;
    private int open_way;
    private String url;

    public int getId() {
        return id;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public int getPosition() {
        return position;
    }

    public int getShow_condition() {
        return show_condition;
    }

    public int getShow_num() {
        return show_num;
    }

    public String getImg_url() {
        return img_url;
    }

    public int getOpen_way() {
        return open_way;
    }

    public String getUrl() {
        return url;
    }
}
