/*
 * One answer of activities: the total count and the ActivityInfo entries in it.
 */
package com.pelnelix.ventures.shop.bean;

import java.util.List;

public class ActivityList {

    private int total;
    private List<ActivityInfo> list;

    public int getTotal() {
        return total;
    }

    public List<ActivityInfo> getList() {
        return list;
    }
}
