package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A topic and how many take part in it.
 */
public class TopicResp implements Serializable {
    /**
     * Serializable. Any field added must be serializable too, or writing the object fails.
     */
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("num")
    public int num;
}
