/*
 * Holds one page of a video's comments as Gson decodes it, one ListBean per comment. Each row
 * carries the comment text, the commenter's nickname and avatar, the time string, its reply and
 * like counts and a like id. The field names match the JSON keys because Gson maps fields by name.
 */
package com.pelbelio.news.mobile.base.rep;

import java.util.List;

/**
 * One page of a video's comments.
 */
public class VideoCommentResult {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private String comment_content;
        private String member_nickname;
        private String head_pic;
        private String comment_time;
        private int child_count;
        private int like_count;
        private int like_id;

        public int getId() {
            return id;
        }

        public String getComment_content() {
            return comment_content;
        }

        public String getMember_nickname() {
            return member_nickname;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public String getComment_time() {
            return comment_time;
        }

        public int getChild_count() {
            return child_count;
        }

        public int getLike_count() {
            return like_count;
        }

        /**
         * Only the like count and the like id have setters, so a decoded row's like state can be
         * changed in place while every other field stays as it was decoded.
         */
        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public int getLike_id() {
            return like_id;
        }

        public void setLike_id(int like_id) {
            this.like_id = like_id;
        }
    }
}
