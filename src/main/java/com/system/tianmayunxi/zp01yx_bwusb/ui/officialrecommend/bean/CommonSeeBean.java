/*
 * Carries the theme entries, each with an id, a title and an image, that a multi-type list shows
 * together as one row.
 */
package com.system.tianmayunxi.zp01yx_bwusb.ui.officialrecommend.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The themes shown above a list of posts (a list's item type 0).
 */
public class CommonSeeBean implements MultiItemEntity {

    private java.util.List<Theme> list;

    @Override
    public int getItemType() {
        return 0;
    }

    public java.util.List<Theme> getList() {
        return list;
    }

    public static class Theme {
        private int id;
        private String title;
        private String image;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }
    }
}
