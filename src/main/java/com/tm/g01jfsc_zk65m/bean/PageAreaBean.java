/*
 * Carries one page of mall zones, each an id, a name and a picture path, read only through
 * getters.
 */
package com.tm.g01jfsc_zk65m.bean;

import java.util.List;

/**
 * One page of zones (areas) of the mall.
 */
public class PageAreaBean {

    /**
     * No code here assigns it, so it stays null, not empty, until filled.
     */
    private List<AreaBean> list;

    public List<AreaBean> getList() {
        return list;
    }

    public static class AreaBean {
        private int area_id;
        private String area_name;
        private String picture;

        public int getArea_id() {
            return area_id;
        }

        public String getArea_name() {
            return area_name;
        }

        public String getPicture() {
            return picture;
        }
    }
}
