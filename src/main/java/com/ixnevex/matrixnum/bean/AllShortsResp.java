/*
 * Gson maps the reply's data object onto Data, whose list array fills videoItems, while code and
 * message come from BaseResult.
 */
package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of every short video.
 */
public class AllShortsResp extends BaseResult {
    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("list")
        public List<VideoItem> videoItems;
    }
}
