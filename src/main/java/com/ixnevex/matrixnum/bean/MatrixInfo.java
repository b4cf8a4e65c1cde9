/*
 * Carries one matrix entry's id, name, logo, verification fields, intro, scan count and follow
 * state. Gson fills it from JSON, and it moves between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel must handle the fields in exactly the same order, since a
 * Parcel stores values without field names.
 */
package com.ixnevex.matrixnum.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 我的矩阵号
 */

public class MatrixInfo implements Parcelable {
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

    @SerializedName("matrix_intro")
    public String matrix_intro;

    @SerializedName("scan_num")
    public int scan_num;

    /**
     * The JSON key follow is stored in is_follow, so the name in code differs from the name in the
     * JSON.
     */
    @SerializedName("follow")
    public int is_follow;

    protected MatrixInfo(Parcel in) {
        matrix_id = in.readInt();
        matrix_name = in.readString();
        matrix_logo = in.readString();
        identify = in.readInt();
        identify_notes = in.readString();
        scan_num = in.readInt();
        // matrix_intro is read after scan_num, as writeToParcel writes them, not in declaration
        // order; moving either line alone would shift every later value.
        matrix_intro = in.readString();
        is_follow = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(matrix_id);
        dest.writeString(matrix_name);
        dest.writeString(matrix_logo);
        dest.writeInt(identify);
        dest.writeString(identify_notes);
        dest.writeInt(scan_num);
        dest.writeString(matrix_intro);
        dest.writeInt(is_follow);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MatrixInfo> CREATOR = new Creator<MatrixInfo>() {
        @Override
        public MatrixInfo createFromParcel(Parcel in) {
            return new MatrixInfo(in);
        }

        @Override
        public MatrixInfo[] newArray(int size) {
            return new MatrixInfo[size];
        }
    };
}
