/*
 * Gson fills details from the reply's data object. All fields are private and read through
 * getters, and setLike_num is the only setter, so after a like the screen can change the shown
 * count in place without reading the post again.
 */
package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A micro post's detail.
 */
public class MicDetailsResp extends BaseResult {
    @SerializedName("data")
    public Details details;

    public static class Details {
        @SerializedName("id")
        private long id;
        @SerializedName("member_name")
        private String member_name;
        @SerializedName("head_pic")
        private String head_pic;
        @SerializedName("content")
        private String content;
        @SerializedName("img")
        private String img;
        @SerializedName("position")
        private String position;
        @SerializedName("create_time")
        private String create_time;
        /**
         * Counts stay 0 when their key is missing, since Gson leaves primitive fields at their
         * default.
         */
        @SerializedName("scan_num")
        private int scan_num;
        @SerializedName("like_num")
        private int like_num;
        /**
         * Kept as an int flag, exactly as it came in the reply. With no setter, a like changes
         * only like_num here unless the post is read again.
         */
        @SerializedName("is_like")
        private int is_like;
        /**
         * Stays 0 when the reply has no topic_id key.
         */
        @SerializedName("topic_id")
        private int topic_id;
        @SerializedName("topic_name")
        private String topic_name;

        public long getId() {
            return id;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public String getContent() {
            return content;
        }

        public String getImg() {
            return img;
        }

        public String getPosition() {
            return position;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getScan_num() {
            return scan_num;
        }

        public int getLike_num() {
            return like_num;
        }

        /**
         * The caller works out the new count, for example 5 becomes 6 after a like; nothing here
         * stops the value going below 0.
         */
        public void setLike_num(int like_num) {
            this.like_num = like_num;
        }

        public int getIs_like() {
            return is_like;
        }

        public int getTopic_id() {
            return topic_id;
        }

        public String getTopic_name() {
            return topic_name;
        }
    }
}
