package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of one account's short videos.
 */
public class PersonShortResp extends BaseResult {
    /**
     * Here data is the list itself, unlike AllShortsResp, which wraps it under list.
     */
    @SerializedName("data")
    public List<VideoItem> videoItemList;
}
