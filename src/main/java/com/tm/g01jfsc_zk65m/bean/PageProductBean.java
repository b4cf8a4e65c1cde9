/*
 * Wraps one page of products; the list stays null unless something fills it.
 */
package com.tm.g01jfsc_zk65m.bean;

import java.util.List;

/**
 * One page of products.
 */
public class PageProductBean {

    private List<ProductBean> list;

    public List<ProductBean> getList() {
        return list;
    }
}
