package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of an account's coin records.
 */
public class CoinResp extends BaseResult {
    @SerializedName("data")
    public List<GoldCoin> goldCoin;

    public static class GoldCoin {
        /** What the coins were for: 1 article, 2 atlas, 4 video, 10 short video, 99 a change, else a withdrawal. */
        @SerializedName("type")
        private int type;
        /**
         * Kept as text, as the server sends it. Parse it before any arithmetic, and likewise
         * create_time before comparing dates.
         */
        @SerializedName("number")
        private String number;
        @SerializedName("create_time")
        private String create_time;

        public int getType() {
            return type;
        }

        public String getNumber() {
            return number;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
