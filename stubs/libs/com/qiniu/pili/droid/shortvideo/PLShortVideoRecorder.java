/*
 * Stand-in for Qiniu PLDroid short video (com.qiniu.pili.droid.shortvideo, not served): plain
 * stand-in, no camera or encoder; see PLShortVideoRecorder.
 */
package com.qiniu.pili.droid.shortvideo;

import android.opengl.GLSurfaceView;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The short-video recorder without camera or encoder: a section lasts from beginSection to
 * endSection; concatSections "records" the newest video the phone holds (in its Movies or DCIM
 * folder) into the record setting's file, or fails when the phone holds none.
 */
public class PLShortVideoRecorder {
    private PLRecordSetting recordSetting;
    private PLRecordStateListener stateListener;
    private long sectionStart;
    private long total;
    private int sections;

    /**
     * Keeps only the record setting; no camera, microphone or encoder is opened on the preview.
     */
    public void prepare(GLSurfaceView preview, PLCameraSetting camera, PLMicrophoneSetting microphone, PLVideoEncodeSetting video,
                        PLAudioEncodeSetting audio, PLFaceBeautySetting beauty, PLRecordSetting record) {
        recordSetting = record;
    }

    public void setRecordStateListener(PLRecordStateListener listener) {
        stateListener = listener;
    }

    public void setFocusListener(PLFocusListener listener) {
    }

    public void setVideoFilterListener(PLVideoFilterListener listener) {
    }

    public void setCameraPreviewListener(PLCameraPreviewListener listener) {
    }

    public void setRecordSpeed(double speed) {
    }

    public void switchCamera(PLCameraSetting.CAMERA_FACING_ID id) {
    }

    public void updateFaceBeautySetting(PLFaceBeautySetting setting) {
    }

    /**
     * Sends onReady at once on the calling thread, since there is no camera or microphone to wait
     * for.
     */
    public void resume() {
        if (stateListener != null) {
            stateListener.onReady();
        }
    }

    public void pause() {
    }

    public void destroy() {
    }

    public boolean beginSection() {
        sectionStart = System.currentTimeMillis();
        if (stateListener != null) {
            stateListener.onRecordStarted();
        }
        return true;
    }

    public boolean endSection() {
        // Each section counts as at least 1 ms, and onDurationTooShort is never sent here.
        long duration = Math.max(1, System.currentTimeMillis() - sectionStart);
        total += duration;
        sections++;
        if (stateListener != null) {
            stateListener.onRecordStopped();
            stateListener.onSectionIncreased(duration, total, sections);
        }
        return true;
    }

    public boolean deleteAllSections() {
        total = 0;
        sections = 0;
        return true;
    }

    public void concatSections(PLVideoSaveListener listener) {
        File newest = null;
        for (String folder : new String[]{Environment.DIRECTORY_MOVIES, Environment.DIRECTORY_DCIM}) {
            File[] videos = Environment.getExternalStoragePublicDirectory(folder).listFiles((dir, name) -> name.endsWith(".mp4"));
            for (File video : videos == null ? new File[0] : videos) {
                if (newest == null || video.lastModified() > newest.lastModified()) {
                    newest = video;
                }
            }
        }
        if (newest == null || recordSetting == null || recordSetting.getVideoFilepath() == null) {
            listener.onSaveVideoFailed(-1);
            return;
        }
        File out = new File(recordSetting.getVideoFilepath());
        out.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(newest); OutputStream copy = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                copy.write(buffer, 0, n);
            }
        } catch (IOException e) {
            listener.onSaveVideoFailed(-2);
            return;
        }
        // Progress is reported once, as complete, just before success.
        listener.onProgressUpdate(1f);
        listener.onSaveVideoSuccess(out.getAbsolutePath());
    }
}
