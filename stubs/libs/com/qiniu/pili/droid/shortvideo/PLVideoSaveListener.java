/*
 * Stand-in for Qiniu PLDroid short video (com.qiniu.pili.droid.shortvideo, not served): plain
 * stand-in, no camera or encoder; see PLShortVideoRecorder.
 */
package com.qiniu.pili.droid.shortvideo;

public interface PLVideoSaveListener {
    void onSaveVideoSuccess(String filePath);

    void onSaveVideoFailed(int errorCode);

    void onSaveVideoCanceled();

    void onProgressUpdate(float percentage);
}
