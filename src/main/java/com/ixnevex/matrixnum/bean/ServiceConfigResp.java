package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The json_parameter a channel hands to the feed: which plates it shows.
 */
public class ServiceConfigResp {
    /**
     * Not a BaseResult. It is parsed from a channel's parameter, so it has no code to check.
     */
    @SerializedName("plate_type")
    public String plateType;
}
