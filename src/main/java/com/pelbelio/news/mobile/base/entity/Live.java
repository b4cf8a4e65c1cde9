/*
 * Plain data holders for a live broadcast, its cover pictures and its station. They have only
 * getters and no setters or constructors, so every value comes from outside this code.
 * AttchmentsBean is also the type of History's attachment.
 */
package com.pelbelio.news.mobile.base.entity;

/**
 * A live broadcast's own times and state, with the types of its cover pictures and its station.
 */
public class Live {

    private int id;
    private String start_time;
    private String end_time;
    private int status;
    private String push_url;

    public int getId() {
        return id;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getStatus() {
        return status;
    }

    public String getPush_url() {
        return push_url;
    }

    public static class AttchmentsBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class StationBean {
        private String logo;
        private String title;

        public String getLogo() {
            return logo;
        }

        public String getTitle() {
            return title;
        }
    }
}
