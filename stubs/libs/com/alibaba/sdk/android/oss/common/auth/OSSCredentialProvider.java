/*
 * Stand-in for the Aliyun OSS Android SDK's credential provider type (see OSSClient): what signs a
 * client's requests. The stand-in client stores on this device, so nothing is asked of it.
 */
package com.alibaba.sdk.android.oss.common.auth;

public interface OSSCredentialProvider {
}
