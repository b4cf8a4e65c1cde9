package com.pelbelio.news.mobile.live_xm.pojo;

import java.util.List;

/**
 * The SaaS V2 body of an update's edit or delete (content null).
 */
public class UpdatePicRequest {

    public int liveId;
    public int imgtxtId;
    /**
     * Gson leaves null content out of the body by default, which is how a delete is sent.
     */
    public List<GraphicInfo.ContentBean> content;
}
