package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of a circle's or a topic's short videos, with whether the member follows it and how many
 * join it.
 */
public class GroupOrTopicOfShort extends BaseResult {
    @SerializedName("data")
    public DataBean databean;

    public static class DataBean {
        /**
         * Follow flag sent as an int. join_num is how many join the circle or topic.
         */
        @SerializedName("is_follow")
        private int is_follow;
        @SerializedName("join_num")
        private int join_num;
        /**
         * Null when the reply has no list. Check it before paging.
         */
        @SerializedName("list")
        private List<VideoItem> list;

        public int getIs_follow() {
            return is_follow;
        }

        public int getJoin_num() {
            return join_num;
        }

        public List<VideoItem> getList() {
            return list;
        }
    }
}
