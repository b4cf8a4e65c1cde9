package com.pelbelio.news.mobile.live_xm.pojo;

import java.util.List;

/**
 * The body of an update's edit: its id and its new blocks.
 */
public class UpdateGraphicResp {

    private List<GraphicInfo.ContentBean> content;
    private int id;

    /**
     * Only written as a request body; Gson reads the private fields directly.
     */
    public UpdateGraphicResp(List<GraphicInfo.ContentBean> content, int id) {
        this.content = content;
        this.id = id;
    }
}
