package com.pelbelio.news.mobile.live_xm.pojo;

import java.util.List;

/**
 * The ads of one position; a video ad plays from videoSrc.
 */
public class AdResult {

    /**
     * Gson leaves ad null when the answer has none.
     */
    public List<Ad> ad;

    public static class Ad {
        public String videoSrc;
    }
}
