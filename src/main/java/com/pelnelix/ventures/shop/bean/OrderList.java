/*
 * Orders with a total count, kept as given and apart from the list's size.
 */
package com.pelnelix.ventures.shop.bean;

import java.util.List;

public class OrderList {

    private int total;
    private List<OrderBean> list;

    public int getTotal() {
        return total;
    }

    public List<OrderBean> getList() {
        return list;
    }
}
