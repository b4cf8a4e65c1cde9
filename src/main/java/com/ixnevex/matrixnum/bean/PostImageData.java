/*
 * Gson writes this out as a JSON body, with its two fields keyed matrix_id and matrix_logo.
 */
package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a logo change.
 */
public class PostImageData {
    @SerializedName("matrix_id")
    public int matrix_id;
    @SerializedName("matrix_logo")
    public String matrix_logo;
}
