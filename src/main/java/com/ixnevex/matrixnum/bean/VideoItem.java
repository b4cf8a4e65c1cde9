/*
 * Gson fills the private fields, which are read only through getters. The transient coverHeight is
 * skipped by Gson and stays 0 until screen code sets it.
 */
package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A short video of the waterfall lists; coverHeight is worked out once on screen.
 */
public class VideoItem {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("video_img")
    private String video_img;
    /**
     * Width and height arrive as strings, not numbers, so any arithmetic on them needs parsing
     * first, and a missing key leaves them null.
     */
    @SerializedName("video_width")
    private String video_width;
    @SerializedName("video_height")
    private String video_height;
    @SerializedName("matrix_img")
    private String matrix_img;
    @SerializedName("scan_num")
    private int scan_num;
    @SerializedName("position")
    private String position;
    @SerializedName("topic_id")
    private int topic_id;
    @SerializedName("topic_name")
    private String topic_name;
    /**
     * transient keeps Gson from reading or writing it, so every freshly parsed item starts at 0,
     * and 0 is what an item whose height was never worked out shows.
     */
    public transient int coverHeight;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getVideo_img() {
        return video_img;
    }

    public String getVideo_width() {
        return video_width;
    }

    public String getVideo_height() {
        return video_height;
    }

    public String getMatrix_img() {
        return matrix_img;
    }

    public int getScan_num() {
        return scan_num;
    }

    public String getPosition() {
        return position;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public String getTopic_name() {
        return topic_name;
    }
}
