package com.pelnelix.ventures.tm_qing_news.pojo;

import java.util.List;

/**
 * One news item of a plate's list.
 */
public class Information {
    /**
     * Sent as information_id when counting a read or posting a comment.
     */
    public int informationId;
    public String informationTitle;
    /** Pictures, comma separated. */
    public String informationImg;
    /** Thumbnails, comma separated: their count picks the row layout. */
    public String thumbnail;
    public String intro;
    /** The row layout: news_list, news_right_img, news_big_img, news_card, jx_banner, zhengku, renshi, leader_classify. */
    public String style;
    /** 1 article (web page), 2 photo set, 4 video, 6 live. */
    public int type;
    /** The article's page. */
    public String url;
    /**
     * Shown in friendly form as the row's date; when it is empty, no date is shown.
     */
    public String stateTime;
    public String time;
    /**
     * Shown as the row's source.
     */
    public String resource;
    public String keyWords;
    /** The policy a zhengku row opens. */
    public int used_id;
    public int isAdv;
    public List<AdvertisResp> advertisResps;
    /**
     * Carried by jx_banner items.
     */
    public InformationExtend informationExtend;
}
