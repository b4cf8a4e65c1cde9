/*
 * Holds one post as the feeds show it. Unlike DetailedBean, every field here has a public setter,
 * so code holding a row can change its counts, its like flag or its content in place without
 * refetching. The nested VedioThumbBean and ContentPicInfoBean each carry a media url with its
 * pixel size. personalDongBean reuses them, so both lists share one picture type.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.topic.home;

import java.util.List;

/**
 * A post as the feeds list it: the post, its author and topic, its counts and whether the user liked it.
 */
public class TopicRecyBean {

    /**
     * A String while note_user_id is an int, so finding a row by post id compares strings with
     * equals, not ==.
     */
    private String note_id;//帖子id
    private int note_user_id;//发帖人id
    private String cate_id;//话题id
    private String cate_name;//话题名称
    private String content_words;//文字内容
    private String content_vedio_path;//视频地址
    private VedioThumbBean vedio_thumb;//视频封面
    /**
     * Nothing here keeps is_vedio in step with which of content_vedio_path, vedio_thumb or
     * content_pic_info is set.
     */
    private int is_vedio;//1视频 0图文
    private int read;//阅读数
    /**
     * hits and self_hit are separate fields; to keep a row consistent after a like changes, set
     * both, e.g. hits 4 and self_hit 0 become 5 and 1.
     */
    private int hits;//点赞数
    /**
     * Changing it means passing a new total to the setter, e.g. 3 comments plus 2 new gives
     * setComment_num(5).
     */
    private int comment_num;//评论数
    /**
     * Being text, these seconds sort as strings, where "99" comes after "100"; parse to a number
     * before comparing or subtracting.
     */
    private String note_created;//发帖时间（秒）
    /**
     * A raw int; no values are named or checked here.
     */
    private int note_status;//状态
    private String member_nickname;//发帖人昵称
    private String head_pic;//发帖人头像
    private int self_hit;//1当前用户已点赞
    /**
     * May be null; the setter keeps the list it is given, so later changes to that list also show
     * here.
     */
    private List<ContentPicInfoBean> content_pic_info;//图片

    public String getNote_id() {
        return note_id;
    }

    public void setNote_id(String note_id) {
        this.note_id = note_id;
    }

    public int getNote_user_id() {
        return note_user_id;
    }

    public void setNote_user_id(int note_user_id) {
        this.note_user_id = note_user_id;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getContent_words() {
        return content_words;
    }

    public void setContent_words(String content_words) {
        this.content_words = content_words;
    }

    public String getContent_vedio_path() {
        return content_vedio_path;
    }

    public void setContent_vedio_path(String content_vedio_path) {
        this.content_vedio_path = content_vedio_path;
    }

    public VedioThumbBean getVedio_thumb() {
        return vedio_thumb;
    }

    /**
     * Stores the given object itself, so editing that thumb afterwards changes this post's cover
     * as well.
     */
    public void setVedio_thumb(VedioThumbBean vedio_thumb) {
        this.vedio_thumb = vedio_thumb;
    }

    public int getIs_vedio() {
        return is_vedio;
    }

    public void setIs_vedio(int is_vedio) {
        this.is_vedio = is_vedio;
    }

    public int getRead() {
        return read;
    }

    /**
     * Overwrites rather than adds; pass the new total, e.g. 8 after one more read of 7.
     */
    public void setRead(int read) {
        this.read = read;
    }

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public String getNote_created() {
        return note_created;
    }

    public void setNote_created(String note_created) {
        this.note_created = note_created;
    }

    public int getNote_status() {
        return note_status;
    }

    public void setNote_status(int note_status) {
        this.note_status = note_status;
    }

    public String getMember_nickname() {
        return member_nickname;
    }

    public void setMember_nickname(String member_nickname) {
        this.member_nickname = member_nickname;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public int getSelf_hit() {
        return self_hit;
    }

    public void setSelf_hit(int self_hit) {
        this.self_hit = self_hit;
    }

    public List<ContentPicInfoBean> getContent_pic_info() {
        return content_pic_info;
    }

    public void setContent_pic_info(List<ContentPicInfoBean> content_pic_info) {
        this.content_pic_info = content_pic_info;
    }

    /**
     * A video's cover picture and its size in pixels.
     */
    public static class VedioThumbBean {

        /**
         * Width and height are ints that default to 0, so guard any ratio; 1920 over 1080 is about
         * 1.78 in floating point but 1 in int division.
         */
        private String url;
        private int width;
        private int height;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    /**
     * One picture of the post and its size in pixels.
     */
    public static class ContentPicInfoBean {

        /**
         * Same fields as VedioThumbBean but a separate type, so turning one into the other means
         * copying url, width and height.
         */
        private String url;
        private int width;
        private int height;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
