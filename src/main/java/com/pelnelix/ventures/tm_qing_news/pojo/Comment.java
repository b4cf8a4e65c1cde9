package com.pelnelix.ventures.tm_qing_news.pojo;

/**
 * A comment or reply with its likes.
 */
public class Comment {
    /**
     * Sent as comment_id to the reply, like and unlike calls.
     */
    public int commentId;
    public String nickname;
    public String headPic;
    public String content;
    public String commentTime;
    public int childCount;
    public int likeCount;
    /** 0 when the member has not liked it. */
    public int likeId;
}
