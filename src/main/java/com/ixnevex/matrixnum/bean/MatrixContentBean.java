package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of contents (an account's articles, videos, ...).
 */
public class MatrixContentBean extends BaseResult {
    /**
     * Gson leaves contentBean or its list null when the reply lacks them.
     */
    @SerializedName("data")
    public ContentBean contentBean;

    public static class ContentBean {
        @SerializedName("list")
        public List<Matrixlist> contentLists;
    }
}
