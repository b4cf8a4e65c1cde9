package com.pelnelix.ventures.tm_qing_news.pojo;

import java.util.List;

/**
 * One page of a comment's replies.
 */
public class CommentRes {
    /**
     * May be missing; callers check page and list for null.
     */
    public Page page;

    public static class Page {
        public List<Comment> list;
        public int totalPage;
    }
}
