package com.tm.zl01xsq_yrpwrmodule.activitys.topic.home;

/**
 * A slide of the topic home's banner: its picture and the page it opens.
 */
public class TopicBannerBean {

    /**
     * Both are text as sent; no setters change them.
     */
    private String banner_path;
    private String url;

    public String getBanner_path() {
        return banner_path;
    }

    public String getUrl() {
        return url;
    }
}
