/*
 * Stand-in for the Aliyun OSS Android SDK's client (com.aliyun.dpa:oss-android-sdk; its storage service isn't here):
 * a plain object store on this device. putObject copies the file into the app's cache under
 * oss/<bucket>/<key>; presignPublicObjectURL names the object as the bucket's public address would.
 * No service behind it, so the credential provider is taken and not asked.
 */
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class OSSClient {

    private final Context context;
    private final String endpoint;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider) {
        this.context = context.getApplicationContext();
        this.endpoint = endpoint;
    }

    public PutObjectResult putObject(PutObjectRequest request) throws ServiceException {
        File source = new File(request.getUploadFilePath());
        File target = new File(context.getCacheDir(), "oss/" + request.getBucketName() + "/" + request.getObjectKey());
        target.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new ServiceException(e.getMessage());
        }
        return new PutObjectResult(source.length());
    }

    public String presignPublicObjectURL(String bucket, String key) {
        String host = endpoint.replaceFirst("^https?://", "");
        return "http://" + bucket + "." + host + "/" + key;
    }
}
