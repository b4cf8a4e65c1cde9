package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to a follow: the followed account.
 */
public class AttenReturnBean extends BaseResult {
    @SerializedName("data")
    public Matrixlist data;
}
