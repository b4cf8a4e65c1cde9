package com.ixnevex.tmkit.dev.track2.model;

/** The member the tracked events are counted for. */
public class UserInfo {
    /**
     * userCode is the only field Tracker reads.
     */
    public String userCode;
    public String userName;
    public String realName;
    public String mobile;
    public String tel;
    public String email;
    public String headPic;
    public String deleted;
    /** 1 male, 2 other. */
    public int sex;
}
