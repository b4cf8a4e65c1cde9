/*
 * Stand-in for Qiniu PLDroid short video (com.qiniu.pili.droid.shortvideo, not served): plain
 * stand-in, no camera or encoder; see PLShortVideoRecorder.
 */
package com.qiniu.pili.droid.shortvideo;

public class PLFaceBeautySetting {
    public PLFaceBeautySetting(float beauty, float whiten, float redden) {
    }
}
