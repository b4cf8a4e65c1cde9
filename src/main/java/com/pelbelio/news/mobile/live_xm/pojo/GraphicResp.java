package com.pelbelio.news.mobile.live_xm.pojo;

import java.util.List;

/**
 * One page of an image-text live's updates.
 */
public class GraphicResp {

    /**
     * Null when the answer omits it; Gson sets it by field name.
     */
    public List<GraphicInfo> graphicInfos;
}
