package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A month's income or withdrawals of an account, with its coin balance.
 */
public class WithDrawResp extends BaseResult {
    @SerializedName("data")
    public DataBean dataBean;

    public static class DataBean {
        /**
         * Balance in coins as an int, while each entry's number is text.
         */
        @SerializedName("coin_number")
        private int coin_number;
        @SerializedName("list")
        private List<ListBean> list;

        public int getCoin_number() {
            return coin_number;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /** Above 0: the kind of content the income came from; 0: a withdrawal. */
            @SerializedName("type")
            private int type;
            /**
             * The amount as text from the server. Parse it before summing or comparing it with
             * coin_number.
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
}
