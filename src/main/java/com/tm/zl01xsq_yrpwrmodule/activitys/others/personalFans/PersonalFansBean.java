package com.tm.zl01xsq_yrpwrmodule.activitys.others.personalFans;

/**
 * A fan of a user: who they are and whether the user follows them back (to_each 1).
 */
public class PersonalFansBean {

    private int follower_id;//粉丝id
    private String member_nickname;
    private String head_pic;
    private int to_each;//1互相关注

    public int getFollower_id() {
        return follower_id;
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

    /**
     * The only setter: to_each can change when the user follows a fan back or unfollows them.
     */
    public void setTo_each(int to_each) {
        this.to_each = to_each;
    }
}
