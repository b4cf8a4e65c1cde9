package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of an account's introduction.
 */
public class PersonMatrixInfo extends BaseResult {
    /**
     * Null when the reply has no data. Check code before reading it.
     */
    @SerializedName("data")
    public PersonMatrixDetails details;
}
