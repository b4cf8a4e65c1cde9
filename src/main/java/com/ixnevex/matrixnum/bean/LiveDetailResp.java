/*
 * It does not extend BaseResult, so only data is read. Each Live carries an id, title, start time,
 * view count, status, page address and attachments, and each attachment exposes one url.
 */
package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of an account's lives (the live server's list).
 */
public class LiveDetailResp {
    @SerializedName("data")
    public List<Live> live;

    public static class Live {
        @SerializedName("live_id")
        public int live_id;
        @SerializedName("title")
        public String title;
        @SerializedName("start_time")
        public String start_time;
        @SerializedName("view_count")
        public int view_count;
        /** 1 while live, else a replay. */
        @SerializedName("live_status")
        public int live_status;
        @SerializedName("h5_url")
        public String h5_url;
        /**
         * The key is spelled attchments in the reply, and the annotation must keep that spelling
         * for Gson to match it.
         */
        @SerializedName("attchments")
        public List<Attchment> attchments;
    }

    /**
     * Only an attachment's url is read; Gson drops its other keys.
     */
    public static class Attchment {
        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
