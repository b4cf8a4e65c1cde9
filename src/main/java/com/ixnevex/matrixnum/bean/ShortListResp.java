/*
 * The unwrapped data of ShortVideo, so it has no code or message of its own. Gson fills the
 * member's account id and attribute and three lists.
 */
package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The short-video channel's page: the member's own community account, its columns (10 short video,
 * 12 micro posts), circles and topics.
 */
public class ShortListResp {
    /**
     * Held as a long, while PostImageData carries matrix_id as an int, so passing this value there
     * needs a narrowing cast.
     */
    @SerializedName("matrix_id")
    public long matrixId;
    @SerializedName("matrix_attr")
    public int matrixAttr;
    @SerializedName("column")
    public List<Column> columnList;
    @SerializedName("group")
    public List<Group> groups;
    @SerializedName("topic")
    public List<Topic> topicList;

    public static class Column {
        @SerializedName("title")
        public String title;
        /**
         * Compared against the column codes 10 and 12 in the class comment; any other value comes
         * through unchanged.
         */
        @SerializedName("type")
        public int type;
    }

    public static class Group {
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
        @SerializedName("img")
        public String img;
    }

    public static class Topic {
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
    }
}
