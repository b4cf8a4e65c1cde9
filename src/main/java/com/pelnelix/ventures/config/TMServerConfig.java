package com.pelnelix.ventures.config;

/**
 * Address of the platform host; the modules' ServerConfigs and Urls build their endpoints on it.
 */
public class TMServerConfig {

    /**
     * Endpoint paths are appended to this; it has no trailing slash.
     */
    public static final String BASE_URL = "http://api.host.example:39888";
}
