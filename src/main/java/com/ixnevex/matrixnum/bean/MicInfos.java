/*
 * Models one entry made of the author's id, name and head picture, the topic, text, image,
 * position, time, the is_like flag and like count. It also carries nested lists of liking members
 * and of comments. Gson fills it from JSON. As a Parcelable, it writes its scalar fields in a
 * fixed order and then the two lists through the CREATORs of the nested Like and Comments classes.
 * The Parcel constructor reads them back in the same order.
 */
package com.ixnevex.matrixnum.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MicInfos implements Parcelable {

    /**
     * id and memberId are longs, so the parcel uses writeLong and readLong for them; reading
     * either as an int would misalign every later field.
     */
    @SerializedName("id")
    public long id;

    @SerializedName("member_id")
    public long memberId;

    @SerializedName("member_name")
    public String memberName;

    @SerializedName("head_pic")
    public String headPic;

    @SerializedName("topic_id")
    public int topicId;

    @SerializedName("topic_name")
    public String topicName;

    @SerializedName("content")
    public String content;

    @SerializedName("img")
    public String img;

    /**
     * The JSON key position is stored in address.
     */
    @SerializedName("position")
    public String address;

    @SerializedName("create_time")
    public String createTime;

    @SerializedName("is_like")
    public int isLike;

    @SerializedName("like_num")
    public int likeNum;

    /**
     * Each element holds only a member id and a head picture string.
     */
    @SerializedName("like_users")
    public List<Like> likeUsers;

    @SerializedName("comments")
    public List<Comments> commentsList;

    protected MicInfos(Parcel in) {
        id = in.readLong();
        memberId = in.readLong();
        memberName = in.readString();
        headPic = in.readString();
        topicName = in.readString();
        content = in.readString();
        img = in.readString();
        createTime = in.readString();
        isLike = in.readInt();
        likeNum = in.readInt();
        // createTypedArrayList returns null when writeTypedList was given a null list, so a list
        // absent from the JSON stays null after a round trip. Each list is read with its own
        // element CREATOR, in the order the lists were written.
        likeUsers = in.createTypedArrayList(Like.CREATOR);
        commentsList = in.createTypedArrayList(Comments.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(memberId);
        dest.writeString(memberName);
        dest.writeString(headPic);
        dest.writeString(topicName);
        dest.writeString(content);
        dest.writeString(img);
        dest.writeString(createTime);
        dest.writeInt(isLike);
        dest.writeInt(likeNum);
        dest.writeTypedList(likeUsers);
        dest.writeTypedList(commentsList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MicInfos> CREATOR = new Creator<MicInfos>() {
        @Override
        public MicInfos createFromParcel(Parcel in) {
            return new MicInfos(in);
        }

        @Override
        public MicInfos[] newArray(int size) {
            return new MicInfos[size];
        }
    };

    /**
     * A liking member, with Gson mapping member_id into id. Its Parcel form is the long id
     * followed by the head_pic string.
     */
    public static class Like implements Parcelable{

        @SerializedName("member_id")
        public long id;

        @SerializedName("head_pic")
        public String headPic;

        /**
         * The no-argument constructor lets code build a Like and fill its fields directly.
         */
        public Like(){

        }

        public Like(Parcel parcel){
            id = parcel.readLong();
            headPic = parcel.readString();
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeLong(id);
            parcel.writeString(headPic);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Like> CREATOR = new Creator<Like>() {
            @Override
            public Like createFromParcel(Parcel parcel) {
                return new Like(parcel);
            }

            @Override
            public Like[] newArray(int i) {
                return new Like[i];
            }
        };
    }

    /**
     * One comment, holding its id, the commenting member's name, the object_name value and the
     * text, parcelled in that same order.
     */
    public static class Comments implements Parcelable{

        @SerializedName("comment_id")
        public long commentId;

        @SerializedName("member_name")
        public String memberName;

        @SerializedName("object_name")
        public String objectName;

        @SerializedName("content")
        public String content;

        public Comments() {
        }

        protected Comments(Parcel in) {
            commentId = in.readLong();
            memberName = in.readString();
            objectName = in.readString();
            content = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(commentId);
            dest.writeString(memberName);
            dest.writeString(objectName);
            dest.writeString(content);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Comments> CREATOR = new Creator<Comments>() {
            @Override
            public Comments createFromParcel(Parcel in) {
                return new Comments(in);
            }

            @Override
            public Comments[] newArray(int size) {
                return new Comments[size];
            }
        };
    }
}
