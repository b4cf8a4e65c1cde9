/*
 * One row of a flat list that mixes headings and topics, where level tells which kind the row is.
 * DiffCallBack treats level, cate_id and cate_name as a row's identity, and cate_pic and
 * cate_description as its content.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.topic.topicAdd;

/**
 * A row of the topic lists: a heading (level 1, such as 我关注的), a followed topic (level 2) or
 * a topic to follow (level 3).
 */
public class TopicAddsBean {

    /**
     * Level is part of the row's identity in DiffCallBack, so the same cate_id at level 2 and at
     * level 3 counts as two different items.
     */
    private int level;
    private String cate_id;
    private String cate_name;
    private String cate_pic;
    private String cate_description;

    /**
     * An empty row to be filled through the setters, with level 0 and every text field null.
     */
    public TopicAddsBean() {
    }

    /**
     * A heading row can pass only cate_name, since DiffCallBack compares the null cate_id fields
     * with TextUtils.equals, which treats two nulls as equal.
     */
    public TopicAddsBean(int level, String cate_id, String cate_name, String cate_pic, String cate_description) {
        this.level = level;
        this.cate_id = cate_id;
        this.cate_name = cate_name;
        this.cate_pic = cate_pic;
        this.cate_description = cate_description;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getCate_pic() {
        return cate_pic;
    }

    public void setCate_pic(String cate_pic) {
        this.cate_pic = cate_pic;
    }

    public String getCate_description() {
        return cate_description;
    }

    public void setCate_description(String cate_description) {
        this.cate_description = cate_description;
    }
}
