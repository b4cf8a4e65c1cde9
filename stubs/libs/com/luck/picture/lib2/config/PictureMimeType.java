/*
 * Stands in for PictureSelector's media kinds (com.luck.picture.lib2, a renamed copy of
 * PictureSelector that no registry serves).
 */
package com.luck.picture.lib2.config;

public final class PictureMimeType {

    public static final int IMAGE = 1;
    public static final int VIDEO = 2;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return IMAGE;
    }

    public static int ofVideo() {
        return VIDEO;
    }
}
