package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The kinds of media account one can apply for.
 */
public class MediaTypeResp extends BaseResult {
    /**
     * Null when the reply has no data. Each entry pairs an id with its display name.
     */
    @SerializedName("data")
    public List<TypeData> typeDataList;

    public static class TypeData {
        @SerializedName("type_id")
        public int typeId;
        @SerializedName("type_name")
        public String typeName;
    }
}
