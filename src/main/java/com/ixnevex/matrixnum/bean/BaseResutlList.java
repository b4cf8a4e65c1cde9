package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A reply whose data is a list.
 */
public class BaseResutlList<T> extends BaseResult {
    /**
     * Null, not empty, when the reply has no data field.
     */
    @SerializedName("data")
    public List<T> datas;
}
