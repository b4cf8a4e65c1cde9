package com.pelnelix.ventures.devkit.oss;

/**
 * Progress and outcome of one Uploader.upload, told on the main thread.
 */
public interface OnUploadListener {

    /** Percent done, 0 to 100. */
    void updateProgress(int progress);

    /** url: the uploaded file's public address. */
    void uploadComplete(String url);

    /**
     * message: the error text of the failed upload.
     */
    void uploadFail(String message);
}
