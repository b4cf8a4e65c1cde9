package com.tm.zl01xsq_yrpwrmodule.activitys.others.concern;

/**
 * A user whose nickname matched the search of the @ picker.
 */
public class ConcernSearchBean {

    private int follow_id;//用户id
    /**
     * Nickname and head picture as sent; no setters change them.
     */
    private String member_nickname;
    private String head_pic;

    public int getFollow_id() {
        return follow_id;
    }

    public String getMember_nickname() {
        return member_nickname;
    }

    public String getHead_pic() {
        return head_pic;
    }
}
