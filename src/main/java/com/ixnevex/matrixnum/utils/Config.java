package com.ixnevex.matrixnum.utils;

import android.os.Environment;

/**
 * Where the short-video recorder keeps its sections and its finished video.
 */
public class Config {
    /**
     * This is shared external storage. The trailing "/" lets file names be appended directly.
     */
    public static final String VIDEO_STORAGE_DIR = Environment.getExternalStorageDirectory() + "/matrix_short_video/";
    public static final String RECORD_FILE_PATH = VIDEO_STORAGE_DIR + "record.mp4";
}
