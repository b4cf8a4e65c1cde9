package com.tm.zl01xsq_yrpwrmodule.activitys.others.personal;

/**
 * A user's page head: name, picture, counts of posts (tidings), follows and fans, and whether the posts are private.
 */
public class PersonalInfoBean {

    /**
     * There are no setters, so follows or privacy changed on the page leave this copy as parsed.
     */
    private String member_nickname;
    private String head_pic;
    private int tidings;//动态数
    private int follow;//关注数
    private int follower;//粉丝数
    private int is_private;//1不公开动态

    public String getMember_nickname() {
        return member_nickname;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public int getTidings() {
        return tidings;
    }

    public int getFollow() {
        return follow;
    }

    public int getFollower() {
        return follower;
    }

    public int getIs_private() {
        return is_private;
    }
}
