package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A plate (column) an article can be written for, with its sub-plates.
 */
public class AdvisoryPlat {
    @SerializedName("plate_id")
    public int plateId;
    @SerializedName("plate_name")
    public String plateName;
    /**
     * Null when the reply has no childs. isOpen is transient, so Gson skips it and it starts false
     * after every parse.
     */
    @SerializedName("childs")
    public List<PlatChild> childs;
    /** Whether the list shows its sub-plates (on screen only). */
    public transient boolean isOpen;

    public static class PlatChild {
        @SerializedName("plate_id")
        public int plateId;
        @SerializedName("plate_name")
        public String plateName;
    }
}
