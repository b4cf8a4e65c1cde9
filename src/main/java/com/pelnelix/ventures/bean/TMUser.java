package com.pelnelix.ventures.bean;

/**
 * The logged-in member, as the member system's login answers it and TMSharedPUtil stores it. A
 * blank user (no member id or code) means nobody is logged in.
 */
public class TMUser {

    /**
     * Field names are the login answer's JSON keys, matched by Gson by name; renaming one loses
     * that value.
     */
    private int member_id;
    /**
     * member_id 0 with no member_code marks the blank user, so nobody is logged in.
     */
    private String member_code;
    private String member_name;
    private String member_nickname;
    private String member_real_name;
    private String head_pic;
    private String mobile;
    private String sex;
    private String birthday;
    private String email;
    private int deleted;
    private String token;
    private String app_name;

    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public String getMember_code() {
        return member_code;
    }

    public void setMember_code(String member_code) {
        this.member_code = member_code;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getMember_nickname() {
        return member_nickname;
    }

    public void setMember_nickname(String member_nickname) {
        this.member_nickname = member_nickname;
    }

    public String getMember_real_name() {
        return member_real_name;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getEmail() {
        return email;
    }

    public int getDeleted() {
        return deleted;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /** The app (site) the member belongs to, as the member system names it. */
    public String getAppName() {
        return app_name;
    }
}
