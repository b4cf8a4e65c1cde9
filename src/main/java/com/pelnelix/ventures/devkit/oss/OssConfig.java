package com.pelnelix.ventures.devkit.oss;

/**
 * Where Uploader stores files: the OSS endpoint and bucket, and the address of the server that
 * hands out upload credentials.
 */
public class OssConfig {
    /**
     * endPoint is read once, when an Uploader is built; later changes do not reach its client.
     */
    public String endPoint;
    public String bucket;
    public String stsUrl;
}
