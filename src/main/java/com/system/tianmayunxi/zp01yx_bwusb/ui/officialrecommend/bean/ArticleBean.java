/*
 * Holds the posts of one page, read from the answer's list field.
 */
package com.system.tianmayunxi.zp01yx_bwusb.ui.officialrecommend.bean;

import java.util.List;

/**
 * One page of posts.
 */
public class ArticleBean {

    private List<TieZiBean> list;

    public List<TieZiBean> getList() {
        return list;
    }
}
