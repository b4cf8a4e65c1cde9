/*
 * Stand-in for the Aliyun OSS Android SDK's upload result (see OSSClient): the stored size.
 */
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {

    private final long size;

    public PutObjectResult(long size) {
        this.size = size;
    }
}
