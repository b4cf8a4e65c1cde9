package com.pelbelio.news.mobile.live_xm.pojo;

import com.pelbelio.news.mobile.base.entity.Live;

import java.util.List;

/**
 * One entry of the live list: title, counts, cover and station, the live's times, and the state the
 * list shows (liveStatus 0 waiting, 1 live, 2 replay; countdown in milliseconds).
 */
public class LiveDetailsRes {

    private int id;
    private String title;
    private String summary;
    private int online_count;
    private int commentable_count;
    /**
     * attchments must keep this spelling, because Gson matches the JSON key by name.
     */
    private List<Live.AttchmentsBean> attchments;
    private Live.StationBean station;
    private Live live;
    /**
     * Public fields are read and set directly; countdown is in milliseconds.
     */
    public int liveStatus;
    public long countdown;
    public int is_count_down;
    public int is_panorama;
    public String h5LiveUrl;
    public String shareUrl;
    public String previewUrl;
    public String replayUrl;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public int getOnline_count() {
        return online_count;
    }

    public int getCommentable_count() {
        return commentable_count;
    }

    public List<Live.AttchmentsBean> getAttchments() {
        return attchments;
    }

    public Live.StationBean getStation() {
        return station;
    }

    public Live getLive() {
        return live;
    }
}
