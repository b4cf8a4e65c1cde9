package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of media accounts (recommended, followed or not, of a field).
 */
public class AttentionBean extends BaseResult {
    /**
     * Gson leaves attent or its list null when the reply lacks them.
     */
    @SerializedName("data")
    public Attent attent;

    public static class Attent {
        @SerializedName("list")
        public List<MatrixInfo> matrixInfos;
    }
}
