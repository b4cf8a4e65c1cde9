package com.pelnelix.ventures.devkit.oss;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

/**
 * Uploads files to OSS (config from TmDevkit's app config), each on its own thread; the listener is
 * told on the main thread.
 */
public class Uploader {

    private final OssConfig config;
    private final OSSClient client;
    private final Handler main = new Handler(Looper.getMainLooper());

    public Uploader(Context context, OssConfig config) {
        this.config = config;
        this.client = new OSSClient(context, config.endPoint, new OSSAuthCredentialsProvider(config.stsUrl));
    }

    /** Stores the file at filePath under key; the public url goes to uploadComplete. */
    public void upload(String key, String filePath, OnUploadListener listener) {
        new Thread(() -> {
            try {
                client.putObject(new PutObjectRequest(config.bucket, key, filePath));
                String url = client.presignPublicObjectURL(config.bucket, key);
                main.post(() -> {
                    listener.updateProgress(100);
                    listener.uploadComplete(url);
                });
            } catch (ServiceException e) {
                main.post(() -> listener.uploadFail(e.getMessage()));
            }
        }).start();
    }
}
