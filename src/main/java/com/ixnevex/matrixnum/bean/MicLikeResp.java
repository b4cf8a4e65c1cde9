package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of a like on a micro post: 1 when it is now liked.
 */
public class MicLikeResp extends BaseResult {
    @SerializedName("data")
    public DataResp dataResp;

    public static class DataResp {
        /**
         * Holds the is_like flag: 1 when liked, anything else when not.
         */
        @SerializedName("is_like")
        public int likeId;
    }
}
