/*
 * Gson reads the data array into a list of key and value string pairs. getData returns that list
 * as it is, so a caller looking for one setting walks it and compares getKey.
 */
package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The server's display settings, key and value.
 */
public class MatrixConfig extends BaseResult {
    @SerializedName("data")
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("key")
        private String key;
        @SerializedName("value")
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
