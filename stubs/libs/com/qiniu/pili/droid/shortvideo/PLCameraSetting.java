/*
 * Stand-in for Qiniu PLDroid short video (com.qiniu.pili.droid.shortvideo, not served): plain
 * stand-in, no camera or encoder; see PLShortVideoRecorder.
 */
package com.qiniu.pili.droid.shortvideo;

public class PLCameraSetting {
    public enum CAMERA_FACING_ID { CAMERA_FACING_BACK, CAMERA_FACING_FRONT, CAMERA_FACING_3RD }

    public enum CAMERA_PREVIEW_SIZE_RATIO { RATIO_4_3, RATIO_16_9 }

    public enum CAMERA_PREVIEW_SIZE_LEVEL { PREVIEW_SIZE_LEVEL_480P, PREVIEW_SIZE_LEVEL_720P }

    private CAMERA_FACING_ID cameraId = CAMERA_FACING_ID.CAMERA_FACING_BACK;

    /** The phone stand-in has a back and a front camera. */
    public static boolean hasCameraFacing(CAMERA_FACING_ID id) {
        return id != CAMERA_FACING_ID.CAMERA_FACING_3RD;
    }

    public PLCameraSetting setCameraId(CAMERA_FACING_ID id) {
        cameraId = id;
        return this;
    }

    public CAMERA_FACING_ID getCameraId() {
        return cameraId;
    }

    public PLCameraSetting setCameraPreviewSizeRatio(CAMERA_PREVIEW_SIZE_RATIO ratio) {
        return this;
    }

    public PLCameraSetting setCameraPreviewSizeLevel(CAMERA_PREVIEW_SIZE_LEVEL level) {
        return this;
    }
}
