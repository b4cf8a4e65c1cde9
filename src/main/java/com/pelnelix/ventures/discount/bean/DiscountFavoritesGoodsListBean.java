package com.pelnelix.ventures.discount.bean;

import java.util.List;

/**
 * A page of a favourites list's goods and how many there are in all.
 */
public class DiscountFavoritesGoodsListBean {

    /**
     * total counts all goods; list.size() is only this page.
     */
    private int total;
    private List<DiscountFavoritesGoodsBean> list;

    public int getTotal() {
        return total;
    }

    public List<DiscountFavoritesGoodsBean> getList() {
        return list;
    }
}
