/*
 * Flattens one entry of a user's doings into a single shape. The post fields describe the post,
 * and the com_ fields add the comment or reply when is_note is 0. com_pid then separates a comment
 * on the post from a reply to another comment. Pictures and the video cover reuse TopicRecyBean's
 * nested types. read is the only field with a setter.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.others.personal;

import java.util.List;
import com.tm.zl01xsq_yrpwrmodule.activitys.topic.home.TopicRecyBean;

/**
 * One of a user's doings (动态): a post (is_note 1) or a comment or reply (is_note 0) with the post it belongs to.
 */
public class personalDongBean {

    private int is_note;//1发帖 0评论
    private String note_id;
    private int note_user_id;
    private String cate_id;
    private String cate_name;
    private String content_words;
    private int is_vedio;
    /**
     * Reusing TopicRecyBean's nested types means a picture here and in the feeds is the same
     * class, with no copying between them.
     */
    private TopicRecyBean.VedioThumbBean vedio_thumb;
    private List<TopicRecyBean.ContentPicInfoBean> content_pic_info;
    /**
     * Two times, both strings: note_created for the post and com_created for the comment; neither
     * is parsed here.
     */
    private String note_created;
    /**
     * setRead replaces the count rather than adding to it, so a caller passes the new total, e.g.
     * 12 after 11.
     */
    private int read;//阅读数
    private String member_nickname;
    private String head_pic;
    private int com_pid;//0评论帖子 其他回复评论
    private String com_content;
    private String com_created;
    /**
     * com_comuser_name is who wrote the comment; com_becomuser_name belongs with a reply, where
     * com_pid is not 0, and is read together with it.
     */
    private String com_comuser_name;
    private String com_comuser_head_pic;
    private String com_becomuser_name;

    public int getIs_note() {
        return is_note;
    }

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

    public int getIs_vedio() {
        return is_vedio;
    }

    public TopicRecyBean.VedioThumbBean getVedio_thumb() {
        return vedio_thumb;
    }

    public List<TopicRecyBean.ContentPicInfoBean> getContent_pic_info() {
        return content_pic_info;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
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

    public int getCom_pid() {
        return com_pid;
    }

    public String getCom_content() {
        return com_content;
    }

    public String getCom_created() {
        return com_created;
    }

    public String getCom_comuser_name() {
        return com_comuser_name;
    }

    public String getCom_comuser_head_pic() {
        return com_comuser_head_pic;
    }

    public String getCom_becomuser_name() {
        return com_becomuser_name;
    }
}
