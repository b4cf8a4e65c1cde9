package com.tm.zl01xsq_yrpwrmodule.bus;

/**
 * The picture chosen for a comment changed (an empty path: it was removed).
 */
public class DetailedPhotoBus {

    /**
     * Kept as given; nothing here checks that the file exists.
     */
    private final String imgPath;

    public DetailedPhotoBus(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getImgPath() {
        return imgPath;
    }
}
