/*
 * Stand-in for the Aliyun OSS Android SDK's provider that takes upload credentials from a credential
 * (STS) server's address (see OSSClient); it keeps the address and fetches nothing.
 */
package com.alibaba.sdk.android.oss.common.auth;

public class OSSAuthCredentialsProvider implements OSSCredentialProvider {

    private final String authServerUrl;

    public OSSAuthCredentialsProvider(String authServerUrl) {
        this.authServerUrl = authServerUrl;
    }
}
