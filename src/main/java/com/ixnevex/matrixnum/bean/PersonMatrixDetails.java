/*
 * Holds the profile of one matrix as delivered in JSON. It includes identity and intro fields,
 * type and field ids, verification, follow state, counters, coin number, flags, a list of related
 * Matrixlist items and a type list. As a Parcelable, its Parcel constructor reads exactly the
 * sequence writeToParcel writes, including the related items as a typed list.
 */
package com.ixnevex.matrixnum.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PersonMatrixDetails implements Parcelable {
    @SerializedName("matrix_id")
    public int matrix_id;

    @SerializedName("matrix_name")
    public String matrix_name;

    @SerializedName("matrix_logo")
    public String matrix_logo;

    @SerializedName("matrix_background")
    public String matrix_background;

    @SerializedName("matrix_intro")
    public String matrix_intro;

    @SerializedName("matrix_type")
    public String matrix_type;

    @SerializedName("field_id")
    public String field_id;

    @SerializedName("identify")
    public int identify;

    @SerializedName("identify_notes")
    public String identify_notes;

    @SerializedName("follow")
    public int follow;

    @SerializedName("follow_num")
    public int follow_num;

    /**
     * The JSON key publish_num is stored in publish_count.
     */
    @SerializedName("publish_num")
    public int publish_count;

    @SerializedName("like_num")
    public int like_num;

    @SerializedName("coin_number")
    public int coin_number;

    /**
     * The JSON key show_statistics arrives as an int in showStatistics.
     */
    @SerializedName("show_statistics")
    public int showStatistics;

    @SerializedName("member_identify")
    public int member_identify;

    @SerializedName("related_matrix")
    public List<Matrixlist> relatedMatrixBeans;

    @SerializedName("type_list")
    public List<PersonList> personLists;

    /**
     * The parcel order is id, name, logo, intro, type, field id, identify and notes. Then come the
     * publish, follow, like and coin counts and member_identify, all before the list. Keep
     * writeToParcel in step with any change.
     */
    protected PersonMatrixDetails(Parcel in) {
        matrix_id = in.readInt();
        matrix_name = in.readString();
        matrix_logo = in.readString();
        matrix_intro = in.readString();
        matrix_type = in.readString();
        field_id = in.readString();
        identify = in.readInt();
        identify_notes = in.readString();
        publish_count = in.readInt();
        follow_num = in.readInt();
        like_num = in.readInt();
        coin_number = in.readInt();
        member_identify = in.readInt();
        // The related list is rebuilt through Matrixlist.CREATOR, and a null list comes back null.
        // showStatistics is read after it because writeToParcel writes it after the list.
        relatedMatrixBeans = in.createTypedArrayList(Matrixlist.CREATOR);
        showStatistics = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(matrix_id);
        dest.writeString(matrix_name);
        dest.writeString(matrix_logo);
        dest.writeString(matrix_intro);
        dest.writeString(matrix_type);
        dest.writeString(field_id);
        dest.writeInt(identify);
        dest.writeString(identify_notes);
        dest.writeInt(publish_count);
        dest.writeInt(follow_num);
        dest.writeInt(like_num);
        dest.writeInt(coin_number);
        dest.writeInt(member_identify);
        dest.writeTypedList(relatedMatrixBeans);
        dest.writeInt(showStatistics);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PersonMatrixDetails> CREATOR = new Creator<PersonMatrixDetails>() {
        @Override
        public PersonMatrixDetails createFromParcel(Parcel in) {
            return new PersonMatrixDetails(in);
        }

        @Override
        public PersonMatrixDetails[] newArray(int size) {
            return new PersonMatrixDetails[size];
        }
    };
}
