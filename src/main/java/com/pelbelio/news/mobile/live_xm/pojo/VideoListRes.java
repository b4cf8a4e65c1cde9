package com.pelbelio.news.mobile.live_xm.pojo;

import java.util.List;

/**
 * One more page of a plate's videos.
 */
public class VideoListRes {

    /**
     * Gson leaves page null when the answer lacks it; check before reading list.
     */
    public Page page;

    public static class Page {
        public List<VideoItem> list;
        public int totalPage;
    }
}
