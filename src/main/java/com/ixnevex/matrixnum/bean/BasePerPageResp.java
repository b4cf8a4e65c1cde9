package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of items (circles, topics, comments) with its comment count.
 */
public class BasePerPageResp<T> extends BaseResult {
    @SerializedName("data")
    public PerPage<T> circleResp;

    public static class PerPage<T> {
        /**
         * Comment total of the page's subject. It is 0 when the reply has no comment_num.
         */
        @SerializedName("comment_num")
        public int commentNum;
        @SerializedName("list")
        public List<T> getData;
    }
}
