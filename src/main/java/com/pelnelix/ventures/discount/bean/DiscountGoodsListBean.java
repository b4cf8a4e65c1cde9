package com.pelnelix.ventures.discount.bean;

import java.util.List;

/**
 * A page of coupon goods and how many there are in all.
 */
public class DiscountGoodsListBean {

    private int total;
    /**
     * list is null when the answer omits it, not an empty list.
     */
    private List<DiscountGoodsBean> list;

    public int getTotal() {
        return total;
    }

    public List<DiscountGoodsBean> getList() {
        return list;
    }
}
