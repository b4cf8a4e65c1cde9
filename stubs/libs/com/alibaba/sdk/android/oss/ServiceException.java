/*
 * Stand-in for the Aliyun OSS Android SDK's service error (see OSSClient).
 */
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {

    public ServiceException(String message) {
        super(message);
    }
}
