package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Every reply of the media-account server: a code (200 is success) and a message.
 */
public class BaseResult {
    /**
     * 200 is success. An error code whose data does not fit the reply becomes a DataException.
     */
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
}
