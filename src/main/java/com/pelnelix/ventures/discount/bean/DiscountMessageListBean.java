package com.pelnelix.ventures.discount.bean;

import java.util.List;

/**
 * A page of the store's messages and how many there are in all.
 */
public class DiscountMessageListBean {

    private int total;
    /**
     * list is null when the answer omits it.
     */
    private List<DiscountMessageBean> list;

    public int getTotal() {
        return total;
    }

    public List<DiscountMessageBean> getList() {
        return list;
    }
}
