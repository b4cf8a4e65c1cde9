/*
 * The data object's list array fills micInfosList with MicInfos items, and the field stays null
 * when there is no list key.
 */
package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of micro image-text posts.
 */
public class MicInfoResp extends BaseResult {
    @SerializedName("data")
    public MicData micData;

    public static class MicData {
        @SerializedName("list")
        public List<MicInfos> micInfosList;
    }
}
