package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of feed blocks (home data, follow data).
 */
public class MatrixBean extends BaseResult {
    /**
     * Blocks in the order the server sends them. Null when data is absent.
     */
    @SerializedName("data")
    public List<MatixDataBean> dateBeans;
}
