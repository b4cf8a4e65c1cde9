/*
 * Holds a count of goods and a list of them; the count is kept apart from the list's size.
 */
package com.pelnelix.ventures.shop.bean;

import java.util.List;

public class GoodsList {

    private int total;
    private List<GoodsInfo> list;

    public int getTotal() {
        return total;
    }

    public List<GoodsInfo> getList() {
        return list;
    }
}
