package com.tm.zl01xsq_yrpwrmodule.utils;

import android.os.Environment;

import java.io.File;

/**
 * The folder that compressed pictures and videos are written to before they are uploaded.
 */
public class FileUtil {

    private static String fileDir;

    /** Makes the folder (on the phone's shared storage) when it is not there yet. */
    public static void init() {
        // Writing to shared storage needs the app's storage permission.
        File dir = new File(Environment.getExternalStorageDirectory(), "zl01xsq_yrpwr");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        fileDir = dir.getAbsolutePath() + File.separator;
    }

    /** The folder's path, ending with a separator so that a file name can follow. */
    public static String getFileDir() {
        // null until init has run.
        return fileDir;
    }
}
