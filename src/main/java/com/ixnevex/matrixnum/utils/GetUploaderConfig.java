/*
 * Builds an OSS Uploader from the endpoint, bucket and STS URL held by TmDevkit. If the app config
 * has not loaded yet, it is fetched first.
 */
package com.ixnevex.matrixnum.utils;

import android.content.Context;

import com.pelnelix.ventures.devkit.TmDevkit;
import com.pelnelix.ventures.devkit.oss.OssConfig;
import com.pelnelix.ventures.devkit.oss.Uploader;

public class GetUploaderConfig {
    private Context context;
    private Uploader uploader;

    public GetUploaderConfig(Context context) {
        this.context = context;
        setUploader();
    }


    public Uploader getUploader() {
        return uploader;
    }

    public void setUploader() {
        if (!TmDevkit.getInstance().isGetConfigSucceed()) {
            // When the config must be fetched, the uploader is built only inside this callback, so
            // getUploader returns null until the callback has run.
            TmDevkit.getInstance().getAppConfig(data -> uploader());
        } else {
          uploader();
        }
    }

    public void uploader(){
        //初始化上传SDK
        OssConfig config = new OssConfig();
        config.endPoint = TmDevkit.getInstance().getOssEndpoint();
        config.bucket = TmDevkit.getInstance().getOssBucketName();
        config.stsUrl = TmDevkit.getInstance().getOssStsServerUrl();
        uploader = new Uploader(context, config);
    }
}
