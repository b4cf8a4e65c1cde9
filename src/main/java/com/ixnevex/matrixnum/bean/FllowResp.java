/*
 * The reply's data is a bare array, read straight into fansList, and each Fans gives a member id,
 * a nickname and a head picture.
 */
package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of an account's fans.
 */
public class FllowResp extends BaseResult {
    @SerializedName("data")
    public List<Fans> fansList;

    public static class Fans {
        @SerializedName("member_id")
        public int member_id;
        /**
         * The field name head_picl stands as it is; Gson fills it from the head_pic key.
         */
        @SerializedName("head_pic")
        public String head_picl;
        @SerializedName("member_nickname")
        public String member_nickname;
    }
}
