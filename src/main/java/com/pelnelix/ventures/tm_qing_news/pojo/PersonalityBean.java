package com.pelnelix.ventures.tm_qing_news.pojo;

/**
 * A recommended item: type 5 a vote, 22 a video, 32 pictures, others text.
 */
public class PersonalityBean {
    private int type;
    private String title;
    /**
     * One or more cover addresses, comma separated; the binder shows up to three.
     */
    private String cover_url;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getCover_url() {
        return cover_url;
    }
}
