/*
 * Describes one item in a related-matrix list. It holds the matrix's identity fields, counts of
 * likes, scans, shares, forwards and publications, and the content's id, title, image, type, time,
 * link and answer. Gson fills it from JSON, and it moves between components as a Parcelable. Its
 * Parcel constructor reads fields in exactly the order writeToParcel writes them.
 */
package com.ixnevex.matrixnum.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 相关矩阵号关注列表
 */

public class Matrixlist implements Parcelable {
    @SerializedName("matrix_id")
    public int matrix_id;

    @SerializedName("matrix_name")
    public String matrix_name;

    @SerializedName("matrix_logo")
    public String matrix_logo;

    @SerializedName("identify")
    public int identify;

    @SerializedName("identify_notes")
    public String identify_notes;

    @SerializedName("like_num")
    public int like_num;

    @SerializedName("scan_num")
    public int scan_num;

    @SerializedName("share_num")
    public int share_num;

    @SerializedName("forward_num")
    public int forward_num;

    @SerializedName("publish_num")
    public int publish_num;

    @SerializedName("follow")
    public int follow;

    /**
     * The JSON key content_id is stored in plate_id, and the JSON key img in thumbnail.
     */
    @SerializedName("content_id")
    public int plate_id;

    @SerializedName("title")
    public String title;

    @SerializedName("img")
    public String thumbnail;

    @SerializedName("comment_num")
    public int comment_num;

    @SerializedName("type")
    public int type;

    @SerializedName("create_time")
    public String create_time;

    @SerializedName("url")
    public String url;

    @SerializedName("answer")
    public String answer;

    /**
     * The read order is matrix_id, plate_id, the two names, identify, then the content strings and
     * counters mixed. Any change here needs the same change in writeToParcel, or strings and ints
     * are read from each other's slots.
     */
    protected Matrixlist(Parcel in) {
        matrix_id = in.readInt();
        plate_id = in.readInt();
        matrix_name = in.readString();
        matrix_logo = in.readString();
        identify = in.readInt();
        title = in.readString();
        thumbnail = in.readString();
        comment_num = in.readInt();
        share_num = in.readInt();
        like_num = in.readInt();
        scan_num = in.readInt();
        type = in.readInt();
        create_time = in.readString();
        url = in.readString();
        forward_num = in.readInt();
        publish_num = in.readInt();
        follow = in.readInt();
        answer = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(matrix_id);
        dest.writeInt(plate_id);
        dest.writeString(matrix_name);
        dest.writeString(matrix_logo);
        dest.writeInt(identify);
        dest.writeString(title);
        dest.writeString(thumbnail);
        dest.writeInt(comment_num);
        dest.writeInt(share_num);
        dest.writeInt(like_num);
        dest.writeInt(scan_num);
        dest.writeInt(type);
        dest.writeString(create_time);
        dest.writeString(url);
        dest.writeInt(forward_num);
        dest.writeInt(publish_num);
        dest.writeInt(follow);
        dest.writeString(answer);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Parcel and by typed lists of Matrixlist, such as
     * PersonMatrixDetails.relatedMatrixBeans, to rebuild items from a Parcel.
     */
    public static final Creator<Matrixlist> CREATOR = new Creator<Matrixlist>() {
        @Override
        public Matrixlist createFromParcel(Parcel in) {
            return new Matrixlist(in);
        }

        @Override
        public Matrixlist[] newArray(int size) {
            return new Matrixlist[size];
        }
    };

    /**
     * This public no-argument constructor lets code build an instance and set its public fields
     * directly.
     */
    public Matrixlist() {

    }
}
