package com.pelnelix.ventures.model;

import android.content.Context;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.pelnelix.ventures.devkit.TmDevkit;

import java.io.File;
import java.util.Map;
import java.util.UUID;

/**
 * Uploads an image to OSS with the upload config the host gave (TMModelManager.getUploadConfig:
 * bucket, endpoint). Runs on the calling thread.
 */
public class TMUploadUtil {

    public interface OnAsyncUpLoadListener {
        void onProgress(PutObjectRequest request, Long currentSize, Long totalSize);

        /** directory: the bucket the object went to; oss: the client that stored it. */
        void onSuccess(PutObjectRequest request, PutObjectResult result, Object directory, OSSClient oss);

        void onFailure(PutObjectRequest request, Object directory, ServiceException serviceException);
    }

    /** A one-off value for the upload-config request. */
    public static String getRandom() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Stores imagePath under the key fileName in the config's bucket; oss may be null, then a client
     * for the config's endpoint is made, with credentials from the platform host's STS service.
     */
    public void uploadImage(Context context, OSSClient oss, String fileName, String imagePath,
                            Map<String, Object> uploadInfo, OnAsyncUpLoadListener listener) {
        Object bucket = uploadInfo.get("bucket");
        OSSClient client = oss != null ? oss : new OSSClient(context, String.valueOf(uploadInfo.get("endpoint")),
                new OSSAuthCredentialsProvider(TmDevkit.getInstance().getOssStsServerUrl()));
        PutObjectRequest request = new PutObjectRequest(String.valueOf(bucket), fileName, imagePath);
        long size = new File(imagePath).length();
        try {
            PutObjectResult result = client.putObject(request);
            listener.onProgress(request, size, size);
            listener.onSuccess(request, result, bucket, client);
        } catch (ServiceException e) {
            listener.onFailure(request, bucket, e);
        }
    }
}
