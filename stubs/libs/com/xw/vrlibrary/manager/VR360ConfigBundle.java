/*
 * Stand-in for the VR library's launcher (com.xw.vrlibrary, not served): holds the video's path and
 * opens the stand-in 360° player screen, which plays nothing.
 */
package com.xw.vrlibrary.manager;

import android.content.Context;
import android.content.Intent;

import com.xw.vrlibrary.VR360Activity;

public class VR360ConfigBundle {

    private String filePath;

    public static VR360ConfigBundle newInstance() {
        return new VR360ConfigBundle();
    }

    public VR360ConfigBundle setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public void startEmbeddedActivity(Context context) {
        context.startActivity(new Intent(context, VR360Activity.class).putExtra(VR360Activity.FILE_PATH, filePath));
    }
}
