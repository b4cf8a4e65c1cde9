package com.pelnelix.ventures.shop.bean;

import java.util.List;

public class BannerList {

    /**
     * Null when the answer had no list.
     */
    private List<BannerInfo> list;

    public List<BannerInfo> getList() {
        return list;
    }

    /**
     * type 0: no target; 1: target is an activity id; other: target is a web address.
     */
    public static class BannerInfo {

        private String image;
        private int type;
        /**
         * Read according to type, and ignored for type 0.
         */
        private String target;

        public String getImage() {
            return image;
        }

        public int getType() {
            return type;
        }

        public String getTarget() {
            return target;
        }
    }
}
