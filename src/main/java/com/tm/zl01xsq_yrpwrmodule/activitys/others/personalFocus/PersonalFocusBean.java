package com.tm.zl01xsq_yrpwrmodule.activitys.others.personalFocus;

/**
 * A user someone follows, and whether they follow back (to_each 1); cancle marks a row unfollowed on this screen.
 */
public class PersonalFocusBean {

    private int follow_id;//被关注人id
    private String member_nickname;
    private String head_pic;
    private int to_each;//1互相关注
    /**
     * Gson and Java serialization both skip transient fields, so this starts false on every parsed
     * row and is never sent.
     */
    private transient boolean cancle;//本页已取消关注

    public int getFollow_id() {
        return follow_id;
    }

    public String getMember_nickname() {
        return member_nickname;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public int getTo_each() {
        return to_each;
    }

    public boolean isCancle() {
        return cancle;
    }

    public void setCancle(boolean cancle) {
        this.cancle = cancle;
    }
}
