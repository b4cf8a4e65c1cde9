package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the live server to a new live: whether it worked, the live and its push address.
 */
public class CreateLiveResp {
    /**
     * Success flag of the live server, which replies without BaseResult's code. Read getData only
     * when it is true.
     */
    @SerializedName("ret")
    private boolean ret;
    @SerializedName("data")
    private Data data;

    public boolean isRet() {
        return ret;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("id")
        private int id;
        /**
         * Address the new live is pushed to. Null when the reply omits it.
         */
        @SerializedName("push_url")
        private String push_url;

        public int getId() {
            return id;
        }

        public String getPush_url() {
            return push_url;
        }
    }
}
