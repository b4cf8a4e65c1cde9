/*
 * Holds one comment as a plain serializable data object. It carries the comment's ids, text,
 * creation time, status and floor, the names and avatars of both the commenter and the person
 * replied to, attached pictures, and a list of replies. Replies are ChildrenBean objects that
 * repeat every parent field except children, so the model is exactly two levels deep.
 * ComPicInfoBean describes pictures at both levels. Fields are reached only through getters and
 * setters, with no checks and no defaults beyond Java's own.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.others.detailed;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable lets a whole comment, with its replies and pictures, go through Java serialization,
 * but only if the List objects stored in it are themselves serializable at runtime.
 */
public class DetailedCommentBean implements Serializable {

    private String com_id;//评论id
    private String com_note_id;//此条评论所属的资讯编号
    private String com_pid;//此条评论的父编号
    /**
     * Stored as an int, unlike com_becomuser_id which is a String, so the two ids cannot be
     * compared directly; it reads as 0 when never set.
     */
    private int com_comuser_id;//评论人的id
    private String com_becomuser_id;//被评论人的id
    private String com_content;//评论内容
    private String com_created;//评论发布时间
    /**
     * Plain int with no range checked here; it reads as 0 when never set.
     */
    private int com_status;//状态
    /**
     * Kept as a String rather than a number, so any ordering by it would be textual, e.g. "10"
     * before "9".
     */
    private String com_floor;//所在楼层
    /**
     * Direct replies to this comment; null until setChildren is called, so readers must check
     * before iterating.
     */
    private List<ChildrenBean> children;

    /*拓展字段*/
    private String com_comuser_name;//评论人昵称
    private String com_comuser_head_pic;//评论人头像
    private String com_becomuser_name;//被评论人昵称
    private String com_becomuser_head_pic;//被评论人头像
    /**
     * Pictures attached to this comment; null when never set, which is not the same as an empty
     * list.
     */
    private List<ComPicInfoBean> com_pic_info;

    public String getCom_id() {
        return com_id;
    }

    public void setCom_id(String com_id) {
        this.com_id = com_id;
    }

    public String getCom_note_id() {
        return com_note_id;
    }

    public void setCom_note_id(String com_note_id) {
        this.com_note_id = com_note_id;
    }

    public String getCom_pid() {
        return com_pid;
    }

    public void setCom_pid(String com_pid) {
        this.com_pid = com_pid;
    }

    public int getCom_comuser_id() {
        return com_comuser_id;
    }

    public void setCom_comuser_id(int com_comuser_id) {
        this.com_comuser_id = com_comuser_id;
    }

    public String getCom_becomuser_id() {
        return com_becomuser_id;
    }

    public void setCom_becomuser_id(String com_becomuser_id) {
        this.com_becomuser_id = com_becomuser_id;
    }

    public String getCom_content() {
        return com_content;
    }

    public void setCom_content(String com_content) {
        this.com_content = com_content;
    }

    public String getCom_created() {
        return com_created;
    }

    public void setCom_created(String com_created) {
        this.com_created = com_created;
    }

    public int getCom_status() {
        return com_status;
    }

    public void setCom_status(int com_status) {
        this.com_status = com_status;
    }

    public String getCom_floor() {
        return com_floor;
    }

    public void setCom_floor(String com_floor) {
        this.com_floor = com_floor;
    }

    public String getCom_comuser_name() {
        return com_comuser_name;
    }

    public void setCom_comuser_name(String com_comuser_name) {
        this.com_comuser_name = com_comuser_name;
    }

    public String getCom_comuser_head_pic() {
        return com_comuser_head_pic;
    }

    public void setCom_comuser_head_pic(String com_comuser_head_pic) {
        this.com_comuser_head_pic = com_comuser_head_pic;
    }

    public String getCom_becomuser_name() {
        return com_becomuser_name;
    }

    public void setCom_becomuser_name(String com_becomuser_name) {
        this.com_becomuser_name = com_becomuser_name;
    }

    public String getCom_becomuser_head_pic() {
        return com_becomuser_head_pic;
    }

    public void setCom_becomuser_head_pic(String com_becomuser_head_pic) {
        this.com_becomuser_head_pic = com_becomuser_head_pic;
    }

    public List<ComPicInfoBean> getCom_pic_info() {
        return com_pic_info;
    }

    public void setCom_pic_info(List<ComPicInfoBean> com_pic_info) {
        this.com_pic_info = com_pic_info;
    }

    /**
     * Address and pixel size of one attached picture; width and height are 0 when never set, so an
     * aspect ratio such as height / width needs a zero check first.
     */
    public static class ComPicInfoBean implements Serializable {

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
     * One reply under a top-level comment; it copies the parent's fields but has no children list,
     * so replies cannot nest any deeper in this model.
     */
    public static class ChildrenBean implements Serializable {

        private String com_id;//评论id
        private String com_note_id;//此条评论所属的资讯编号
        private String com_pid;//此条评论的父编号
        /**
         * Same int type as the parent's com_comuser_id, so ids from both levels compare directly.
         */
        private int com_comuser_id;//评论人的id
        private String com_becomuser_id;//被评论人的id
        private String com_content;//评论内容
        private String com_created;//评论发布时间
        private int com_status;//状态
        private String com_floor;//所在楼层
        /*拓展字段*/
        private String com_comuser_name;//评论人昵称
        private String com_comuser_head_pic;//评论人头像
        private String com_becomuser_name;//被评论人昵称
        private String com_becomuser_head_pic;//被评论人头像
        /**
         * Reuses the outer ComPicInfoBean type, so picture handling can be shared between comments
         * and replies.
         */
        private List<ComPicInfoBean> com_pic_info;

        public String getCom_id() {
            return com_id;
        }

        public void setCom_id(String com_id) {
            this.com_id = com_id;
        }

        public String getCom_note_id() {
            return com_note_id;
        }

        public void setCom_note_id(String com_note_id) {
            this.com_note_id = com_note_id;
        }

        public String getCom_pid() {
            return com_pid;
        }

        public void setCom_pid(String com_pid) {
            this.com_pid = com_pid;
        }

        public int getCom_comuser_id() {
            return com_comuser_id;
        }

        public void setCom_comuser_id(int com_comuser_id) {
            this.com_comuser_id = com_comuser_id;
        }

        public String getCom_becomuser_id() {
            return com_becomuser_id;
        }

        public void setCom_becomuser_id(String com_becomuser_id) {
            this.com_becomuser_id = com_becomuser_id;
        }

        public String getCom_content() {
            return com_content;
        }

        public void setCom_content(String com_content) {
            this.com_content = com_content;
        }

        public String getCom_created() {
            return com_created;
        }

        public void setCom_created(String com_created) {
            this.com_created = com_created;
        }

        public int getCom_status() {
            return com_status;
        }

        public void setCom_status(int com_status) {
            this.com_status = com_status;
        }

        public String getCom_floor() {
            return com_floor;
        }

        public void setCom_floor(String com_floor) {
            this.com_floor = com_floor;
        }

        public String getCom_comuser_name() {
            return com_comuser_name;
        }

        public void setCom_comuser_name(String com_comuser_name) {
            this.com_comuser_name = com_comuser_name;
        }

        public String getCom_comuser_head_pic() {
            return com_comuser_head_pic;
        }

        public void setCom_comuser_head_pic(String com_comuser_head_pic) {
            this.com_comuser_head_pic = com_comuser_head_pic;
        }

        public String getCom_becomuser_name() {
            return com_becomuser_name;
        }

        public void setCom_becomuser_name(String com_becomuser_name) {
            this.com_becomuser_name = com_becomuser_name;
        }

        public String getCom_becomuser_head_pic() {
            return com_becomuser_head_pic;
        }

        public void setCom_becomuser_head_pic(String com_becomuser_head_pic) {
            this.com_becomuser_head_pic = com_becomuser_head_pic;
        }

        public List<ComPicInfoBean> getCom_pic_info() {
            return com_pic_info;
        }

        public void setCom_pic_info(List<ComPicInfoBean> com_pic_info) {
            this.com_pic_info = com_pic_info;
        }
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this bean.
     */
    public List<ChildrenBean> getChildren() {
        return children;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here.
     */
    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }

}
