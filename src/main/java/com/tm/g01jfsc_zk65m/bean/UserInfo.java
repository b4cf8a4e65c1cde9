/*
 * Holds what a login returns: the member's numeric id, code, nickname and token string, each
 * exposed only through a getter.
 */
package com.tm.g01jfsc_zk65m.bean;

/**
 * The member system's answer to a login.
 */
public class UserInfo {

    private int member_id;
    private String member_code;
    private String member_nickname;
    private String token;

    public int getMember_id() {
        return member_id;
    }

    public String getMember_code() {
        return member_code;
    }

    public String getMember_nickname() {
        return member_nickname;
    }

    public String getToken() {
        return token;
    }
}
