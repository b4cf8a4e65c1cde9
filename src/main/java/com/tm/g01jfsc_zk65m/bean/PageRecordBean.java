package com.tm.g01jfsc_zk65m.bean;

import java.util.List;

/**
 * One page of the member's exchange orders.
 */
public class PageRecordBean {

    /**
     * Null, not empty, when the answer carries no list field.
     */
    private List<RecordDetailsBean> list;

    public List<RecordDetailsBean> getList() {
        return list;
    }
}
