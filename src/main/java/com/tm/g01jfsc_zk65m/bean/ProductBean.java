/*
 * Describes one points-exchange product: its id, name, point cost, validity window as text,
 * descriptive texts, a link and its media. The two image lists share ProductImgBean, whose only
 * content is a url. Only getters exist and no constructor sets anything, so every value comes from
 * reflective filling, and absent fields read as 0 or null.
 */
package com.tm.g01jfsc_zk65m.bean;

import java.util.List;

/**
 * A product that can be exchanged for points; image, picture and video urls are paths on the
 * server.
 */
public class ProductBean {

    private int product_id;
    private String product_name;
    private int point_needed;
    /**
     * Start and end times are raw strings; nothing here parses or compares them.
     */
    private String start_time;
    private String end_time;
    private String description;
    private String declaration;
    private String process;
    private String rule;
    private String link;
    private String video;
    /**
     * Either list may be null; neither is defaulted to an empty list.
     */
    private List<ProductImgBean> picture;
    private List<ProductImgBean> product_img;

    public int getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public int getPoint_needed() {
        return point_needed;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getDescription() {
        return description;
    }

    public String getDeclaration() {
        return declaration;
    }

    public String getProcess() {
        return process;
    }

    public String getRule() {
        return rule;
    }

    public String getLink() {
        return link;
    }

    public String getVideo() {
        return video;
    }

    public List<ProductImgBean> getPicture() {
        return picture;
    }

    public List<ProductImgBean> getProduct_img() {
        return product_img;
    }

    public static class ProductImgBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
