/*
 * Gson fills data from the reply's data object: area gives the region's name and description, and
 * matrix_list gives its accounts as Matrixlist items.
 */
package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A region of the map with its media accounts.
 */
public class CityMatrixResp extends BaseResult {
    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("area")
        public AreaBean areaBean;
        /**
         * Stays null when the reply has no matrix_list key.
         */
        @SerializedName("matrix_list")
        public List<Matrixlist> matrixList;
    }

    public static class AreaBean {
        @SerializedName("name")
        public String name;
        @SerializedName("desc")
        public String desc;
    }
}
