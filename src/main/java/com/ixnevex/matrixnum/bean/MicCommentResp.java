/*
 * Read-only once Gson fills it: the fields are private, with getters and no setters. It lacks
 * BaseResult's code and message, so it is an item inside a reply rather than a whole reply.
 */
package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A comment of a micro post, and whom it answers.
 */
public class MicCommentResp {
    /**
     * The id is a long, which matches the long childid that onReplys takes when a row asks to
     * answer one of a post's comments.
     */
    @SerializedName("comment_id")
    private long comment_id;
    @SerializedName("member_name")
    private String member_name;
    @SerializedName("head_pic")
    private String head_pic;
    @SerializedName("object_name")
    private String object_name;
    @SerializedName("content")
    private String content;
    @SerializedName("create_time")
    private String create_time;

    public long getComment_id() {
        return comment_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getObject_name() {
        return object_name;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }
}
