/*
 * Models a post detail answer in three parts. The first is the post with its author, topic, text,
 * media and comment count. The second is its likes: a count, the current user's flag and the
 * likers. The third is a share url. No constructor and almost no setter writes these fields, so
 * values come from reflective filling; a liker's user id is the one value code can change
 * afterwards.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.others.detailed;

import java.util.List;

/**
 * A post's detail page: the post, its likes (count, whether the user liked it, who liked it) and its share address.
 */
public class DetailedBean {

    private NoteDetailBean note_detail;
    private HitsDetailBean hits_detail;
    /**
     * A plain string; nothing here checks its form, and it is null when absent.
     */
    private String shareurl;

    public NoteDetailBean getNote_detail() {
        return note_detail;
    }

    public HitsDetailBean getHits_detail() {
        return hits_detail;
    }

    public String getShareurl() {
        return shareurl;
    }

    /**
     * The post with its author and topic.
     */
    public static class NoteDetailBean {

        /**
         * The post id is a String but the author id below is an int, so each needs its own
         * comparison, e.g. equals for note_id and == for note_user_id.
         */
        private String note_id;
        private int note_user_id;
        private String cate_id;
        private String cate_name;
        private String content_words;
        private String content_vedio_path;
        private VedioThumbBean vedio_thumb;
        /**
         * is_vedio is an int flag; nothing in this class ties it to which of the video path, the
         * cover or the picture list is set.
         */
        private int is_vedio;
        private int note_status;
        /**
         * A snapshot taken when the answer was read; it has no setter, so adding a comment
         * elsewhere does not change it.
         */
        private int comment_num;
        private String note_created;
        private String member_nickname;
        private String head_pic;
        private List<ContentPicInfoBean> content_pic_info;

        public String getNote_id() {
            return note_id;
        }

        public int getNote_user_id() {
            return note_user_id;
        }

        public String getCate_id() {
            return cate_id;
        }

        public String getCate_name() {
            return cate_name;
        }

        public String getContent_words() {
            return content_words;
        }

        public String getContent_vedio_path() {
            return content_vedio_path;
        }

        public VedioThumbBean getVedio_thumb() {
            return vedio_thumb;
        }

        public int getIs_vedio() {
            return is_vedio;
        }

        public int getNote_status() {
            return note_status;
        }

        public int getComment_num() {
            return comment_num;
        }

        public String getNote_created() {
            return note_created;
        }

        public String getMember_nickname() {
            return member_nickname;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public List<ContentPicInfoBean> getContent_pic_info() {
            return content_pic_info;
        }

        /**
         * A video's cover picture and its size in pixels.
         */
        public static class VedioThumbBean {

            /**
             * Width and height are ints that read 0 when absent; a ratio such as 1280 over 720 is
             * 1.78 in floating point but 1 in int division.
             */
            private String url;
            private int width;
            private int height;

            public String getUrl() {
                return url;
            }

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }
        }

        /**
         * One picture of the post and its size in pixels.
         */
        public static class ContentPicInfoBean {

            /**
             * Shares its shape with VedioThumbBean but is a separate type, so values move between
             * them only by copying url, width and height.
             */
            private String url;
            private int width;
            private int height;

            public String getUrl() {
                return url;
            }

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }
        }
    }

    /**
     * The post's likes.
     */
    public static class HitsDetailBean {

        /**
         * Nothing keeps hits_num equal to the size of hits_list; the two arrive separately and may
         * differ.
         */
        private int hits_num;
        private int hits_self;//1当前用户已点赞
        private List<HitsListBean> hits_list;

        public int getHits_num() {
            return hits_num;
        }

        public int getHits_self() {
            return hits_self;
        }

        public List<HitsListBean> getHits_list() {
            return hits_list;
        }

        /**
         * Someone who liked the post ("-1": an empty place).
         */
        public static class HitsListBean {

            /**
             * A String id, so a check for "-1" needs equals rather than ==.
             */
            private String hits_user_id;
            private String head_pic;

            public String getHits_user_id() {
                return hits_user_id;
            }

            /**
             * The only setter in this file; it changes the entry in place, so every holder of the
             * same hits_list sees the new id.
             */
            public void setHits_user_id(String hits_user_id) {
                this.hits_user_id = hits_user_id;
            }

            public String getHead_pic() {
                return head_pic;
            }
        }
    }
}
