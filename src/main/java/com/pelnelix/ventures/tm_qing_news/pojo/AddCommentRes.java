package com.pelnelix.ventures.tm_qing_news.pojo;

/**
 * The reply just posted.
 */
public class AddCommentRes {
    /**
     * The id the server gave the new comment.
     */
    public int commentId;
}
