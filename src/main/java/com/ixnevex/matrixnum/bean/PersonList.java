package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One tab of an account's home page: its function id (10 short video, 11 Q&A, 6 live, 12 community,
 * else a content type) and name.
 */
public class PersonList {
    /**
     * Check 10, 11, 6 and 12 first. Any other id is a content type.
     */
    @SerializedName("fuc_id")
    public int fuc_id;
    @SerializedName("fuc_name")
    public String fuc_name;
}
