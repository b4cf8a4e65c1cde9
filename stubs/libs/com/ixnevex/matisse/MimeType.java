/*
 * Stand-in for com.ixnevex.matisse (a copy of Matisse, not served): the kinds of media to pick, as
 * the Matisse replacement names them.
 */
package com.ixnevex.matisse;

import java.util.Set;

public final class MimeType {
    private MimeType() {
    }

    public static Set<com.zhihu.matisse.MimeType> ofImage() {
        return com.zhihu.matisse.MimeType.ofImage();
    }

    public static Set<com.zhihu.matisse.MimeType> ofVideo() {
        return com.zhihu.matisse.MimeType.ofVideo();
    }
}
