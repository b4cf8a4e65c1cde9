/*
 * Goods found by search, held under searchList, with no total count.
 */
package com.pelnelix.ventures.shop.bean;

import java.util.List;

public class SearchGoodsList {

    private List<GoodsInfo> searchList;

    public List<GoodsInfo> getSearchList() {
        return searchList;
    }
}
