package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the short-video channel page.
 */
public class ShortVideo extends BaseResult {
    /**
     * Null when the reply has no data. Check code before reading it.
     */
    @SerializedName("data")
    public ShortListResp shortListResp;
}
