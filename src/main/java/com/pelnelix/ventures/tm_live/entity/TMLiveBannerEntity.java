/*
 * Holds a banner's name, picture and link, and can be written to a Parcel and rebuilt from one,
 * for example to pass it in an Intent. The values are set only by a constructor, and they are read
 * through getters.
 */
package com.pelnelix.ventures.tm_live.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A banner of the live news: its name, picture and page.
 */
public class TMLiveBannerEntity implements Parcelable {

    private String name;
    private String pic;
    private String url;

    public TMLiveBannerEntity(String name, String pic, String url) {
        this.name = name;
        this.pic = pic;
        this.url = url;
    }

    /**
     * The fields are read in the same order writeToParcel writes them; changing one order without
     * the other swaps the values.
     */
    protected TMLiveBannerEntity(Parcel in) {
        name = in.readString();
        pic = in.readString();
        url = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(pic);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors or other special objects are in the parcel.
        return 0;
    }

    /**
     * Android looks up this CREATOR field to rebuild banners from a Parcel.
     */
    public static final Creator<TMLiveBannerEntity> CREATOR = new Creator<TMLiveBannerEntity>() {
        @Override
        public TMLiveBannerEntity createFromParcel(Parcel in) {
            return new TMLiveBannerEntity(in);
        }

        @Override
        public TMLiveBannerEntity[] newArray(int size) {
            return new TMLiveBannerEntity[size];
        }
    };
}
