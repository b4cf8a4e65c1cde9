/*
 * Stands in for Matisse's MimeType (com.zhihu.matisse): the kinds of media the picker offers.
 */
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    JPEG("jpg", "jpeg"),
    PNG("png"),
    GIF("gif"),
    BMP("bmp"),
    WEBP("webp"),
    MP4("mp4"),
    THREEGPP("3gp"),
    MKV("mkv"),
    WEBM("webm");

    private final String[] extensions;

    MimeType(String... extensions) {
        this.extensions = extensions;
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }

    /**
     * Only four video kinds here, while Matisse's ofVideo also takes others such as AVI and
     * QuickTime.
     */
    public static Set<MimeType> ofVideo() {
        return EnumSet.of(MP4, THREEGPP, MKV, WEBM);
    }

    boolean accepts(String fileName) {
        String name = fileName.toLowerCase(java.util.Locale.ROOT);
        for (String extension : extensions) {
            if (name.endsWith("." + extension)) {
                return true;
            }
        }
        return false;
    }
}
