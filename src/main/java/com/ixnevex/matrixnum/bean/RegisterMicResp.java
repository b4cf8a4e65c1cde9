package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of a community registration: the member's new account.
 */
public class RegisterMicResp extends BaseResult {
    @SerializedName("data")
    public DataBean dataBean;

    public static class DataBean {
        /**
         * A string here, while ShortListResp holds matrix_id as a long. Convert before comparing
         * them.
         */
        @SerializedName("matrix_id")
        public String matrixId;
    }
}
