/*
 * Holds a member's message entries, each with the post it concerns, a kind code, text, avatar,
 * picture, nickname and time, all kept as read from the answer.
 */
package com.system.tianmayunxi.zp01yx_bwusb.ui.officialrecommend.bean;

import java.util.List;

/**
 * A member's messages: likes, comments and reminders about posts.
 */
public class MessageBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * aid is a string, matching the post id that the comment and report requests send under
         * the same key.
         */
        private String aid;
        /**
         * type is an int code that tells the message kinds apart; its values are not mapped here.
         */
        private int type;
        private String content;
        private String head_pic;
        private String image;
        private String member_nickname;
        private String create_time;

        public String getAid() {
            return aid;
        }

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public String getImage() {
            return image;
        }

        public String getMember_nickname() {
            return member_nickname;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
