package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to a follow: an account to show in the followed one's place.
 */
public class AttenReturnBean extends BaseResult {
    /**
     * The account to show in place of the one just followed. Null when the reply has no data.
     */
    @SerializedName("data")
    public Matrixlist data;
}
