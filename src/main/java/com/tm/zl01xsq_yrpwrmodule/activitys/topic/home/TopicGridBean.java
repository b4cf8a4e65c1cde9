/*
 * One cell of the topic home's grid: a topic's id and name as strings and its picture path, each
 * read only through a getter.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.topic.home;

/**
 * A topic of the topic home's grid.
 */
public class TopicGridBean {

    private String cate_id;
    private String cate_name;
    private String cate_pic;

    public String getCate_id() {
        return cate_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public String getCate_pic() {
        return cate_pic;
    }
}
