/*
 * Stands in for PictureSelector's chosen file (com.luck.picture.lib2): its path and, when the
 * picker compressed it, the compressed copy's path.
 */
package com.luck.picture.lib2.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    private final String path;
    private final String compressPath;

    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    /**
     * Derived from the compressed path here; PictureSelector keeps compression as a flag of its
     * own.
     */
    public boolean isCompressed() {
        return compressPath != null;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
