/*
 * Holds notices with a total count; each NoticeBean has an id, a title, body text, a picture
 * address and add_time.
 */
package com.pelnelix.ventures.shop.bean;

import java.util.List;

/**
 * 系统公告。
 */
public class NoticeList {

    private int total;
    private List<NoticeBean> list;

    public int getTotal() {
        return total;
    }

    public List<NoticeBean> getList() {
        return list;
    }

    public static class NoticeBean {

        private int id;
        private String title;
        private String content;
        private String img_url;
        /**
         * This class gives add_time no unit; check it before formatting, since OrderBean's times
         * are in seconds.
         */
        private long add_time;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImg_url() {
            return img_url;
        }

        public long getAdd_time() {
            return add_time;
        }
    }
}
