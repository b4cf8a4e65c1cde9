/*
 * Holds one feed video as Gson decodes it and carries it between screens as a Parcelable.
 * @SerializedName lets the title and the author come from either of two JSON keys. The thumbs-up
 * count, comment count, like id and star id can be changed in place through setters. coverHeight
 * is not in the JSON but is written to the parcel too, so a copy keeps the height already
 * computed. The parcel constructor and writeToParcel must keep the same field order.
 */
package com.pelbelio.news.mobile.live_xm.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One video of the feed: its source and cover, counts (real and default), the viewer's like and
 * star, and the ads shown with it. Handed between screens as a Parcelable.
 */
public class VideoItem implements Parcelable {
    private int id;
    private int video_id;
    /**
     * Gson fills this field from video_title or name. If a JSON object holds both keys, the one
     * that comes last is the one kept.
     */
    @SerializedName(value = "video_title", alternate = "name")
    private String video_title;
    private String video_intro;
    private String video_img;
    private String video_src;
    private String video_time;
    private String video_width;
    private String video_height;
    private String thumbnail;
    private String share_url;
    private String time;
    /**
     * Filled from create_user or matrix_name, with the same rule when both keys are present.
     */
    @SerializedName(value = "create_user", alternate = "matrix_name")
    private String create_user;
    private int is_reprint;
    private int is_ad;
    private int scan_num;
    private int default_scan_num;
    private int thumbs_up_num;
    private int default_thumbs_up_num;
    private int comment_num;
    private int like_id;
    private int star_id;
    /**
     * Parcelled as a typed list through VideoAdResp.CREATOR, so VideoAdResp must stay Parcelable
     * for VideoItem to be parcelled.
     */
    private List<VideoAdResp> adRespList;
    /** Cover height the waterfall computed for this video, 0 until then. */
    public int coverHeight;

    /**
     * Reads the values in exactly the order writeToParcel writes them. Adding, removing or
     * swapping one field on only one side shifts every later value into the wrong field, for
     * example turning the ad list's length into coverHeight.
     */
    protected VideoItem(Parcel in) {
        id = in.readInt();
        video_id = in.readInt();
        video_title = in.readString();
        video_intro = in.readString();
        video_img = in.readString();
        video_src = in.readString();
        video_time = in.readString();
        video_width = in.readString();
        video_height = in.readString();
        thumbnail = in.readString();
        share_url = in.readString();
        time = in.readString();
        create_user = in.readString();
        is_reprint = in.readInt();
        is_ad = in.readInt();
        scan_num = in.readInt();
        default_scan_num = in.readInt();
        thumbs_up_num = in.readInt();
        default_thumbs_up_num = in.readInt();
        comment_num = in.readInt();
        like_id = in.readInt();
        star_id = in.readInt();
        // A null list written by writeTypedList comes back as null, not as an empty list, so
        // readers of getAdRespList must allow for null.
        adRespList = in.createTypedArrayList(VideoAdResp.CREATOR);
        coverHeight = in.readInt();
    }

    /**
     * Android finds this public static final CREATOR by name when it rebuilds a VideoItem, or an
     * array of them, from a parcel.
     */
    public static final Creator<VideoItem> CREATOR = new Creator<VideoItem>() {
        @Override
        public VideoItem createFromParcel(Parcel in) {
            return new VideoItem(in);
        }

        @Override
        public VideoItem[] newArray(int size) {
            return new VideoItem[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because none of the parcelled fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(video_id);
        dest.writeString(video_title);
        dest.writeString(video_intro);
        dest.writeString(video_img);
        dest.writeString(video_src);
        dest.writeString(video_time);
        dest.writeString(video_width);
        dest.writeString(video_height);
        dest.writeString(thumbnail);
        dest.writeString(share_url);
        dest.writeString(time);
        dest.writeString(create_user);
        dest.writeInt(is_reprint);
        dest.writeInt(is_ad);
        dest.writeInt(scan_num);
        dest.writeInt(default_scan_num);
        dest.writeInt(thumbs_up_num);
        dest.writeInt(default_thumbs_up_num);
        dest.writeInt(comment_num);
        dest.writeInt(like_id);
        dest.writeInt(star_id);
        // The ad list goes before coverHeight, which matches the read order in the parcel
        // constructor.
        dest.writeTypedList(adRespList);
        dest.writeInt(coverHeight);
    }

    public int getId() {
        return id;
    }

    public int getVideo_id() {
        return video_id;
    }

    public String getVideo_title() {
        return video_title;
    }

    public String getVideo_intro() {
        return video_intro;
    }

    public String getVideo_img() {
        return video_img;
    }

    public String getVideo_src() {
        return video_src;
    }

    public String getVideo_time() {
        return video_time;
    }

    public String getVideo_width() {
        return video_width;
    }

    public String getVideo_height() {
        return video_height;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getTime() {
        return time;
    }

    public String getCreate_user() {
        return create_user;
    }

    public int getIs_reprint() {
        return is_reprint;
    }

    public int getIs_ad() {
        return is_ad;
    }

    public int getScan_num() {
        return scan_num;
    }

    public int getDefault_scan_num() {
        return default_scan_num;
    }

    public int getThumbs_up_num() {
        return thumbs_up_num;
    }

    /**
     * The thumbs-up count, comment count, like id and star id are the only decoded values with
     * setters, so a shown item can be updated in place without loading it again.
     */
    public void setThumbs_up_num(int thumbs_up_num) {
        this.thumbs_up_num = thumbs_up_num;
    }

    public int getDefault_thumbs_up_num() {
        return default_thumbs_up_num;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public int getLike_id() {
        return like_id;
    }

    public void setLike_id(int like_id) {
        this.like_id = like_id;
    }

    public int getStar_id() {
        return star_id;
    }

    public void setStar_id(int star_id) {
        this.star_id = star_id;
    }

    public List<VideoAdResp> getAdRespList() {
        return adRespList;
    }
}
