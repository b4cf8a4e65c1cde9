package com.pelbelio.news.mobile.live_xm.pojo;

import java.util.List;

/**
 * The video home: its plates, each with its first videos and its template (limit: the page size).
 */
public class VideoPlateResult {

    public List<VideoPlate> videoPlateList;

    public static class VideoPlate {
        public List<VideoItem> videoItemList;
        public TemplateConf templateConf;
    }

    public static class TemplateConf {
        /**
         * The page size arrives as text; parse it, and expect NumberFormatException on non-digits.
         */
        public String limit;
    }
}
