/*
 * Holds one post for a multi-type list adapter: plain fields read through getters, with no setters
 * in this class, and getItemType fixing the post's view type.
 */
package com.system.tianmayunxi.zp01yx_bwusb.ui.officialrecommend.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A post of a theme: its text, pictures, author, theme and counts (a list's item type 1).
 */
public class TieZiBean implements MultiItemEntity {

    private int id;
    private String title;
    private String content;
    /**
     * Stays null when never filled, so callers check it before reading pictures.
     */
    private List<String> image;
    private String head_pic;
    private String member_nickname;
    private String theme_title;
    private String theme_image;
    private String create_at;
    /**
     * like_num and msg_num stay 0 when never filled.
     */
    private int like_num;
    private int msg_num;

    @Override
    public int getItemType() {
        // Always 1, whatever the post holds, so every post gets the layout the adapter maps to
        // type 1.
        return 1;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImage() {
        return image;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getMember_nickname() {
        return member_nickname;
    }

    public String getTheme_title() {
        return theme_title;
    }

    public String getTheme_image() {
        return theme_image;
    }

    public String getCreate_at() {
        return create_at;
    }

    public int getLike_num() {
        return like_num;
    }

    public int getMsg_num() {
        return msg_num;
    }
}
