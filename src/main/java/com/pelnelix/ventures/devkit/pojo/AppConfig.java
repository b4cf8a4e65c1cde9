/*
 * Holds configuration that Gson maps from JSON; its nested config_json object carries the bucket,
 * customDomain and endpoint strings.
 */
package com.pelnelix.ventures.devkit.pojo;

import com.google.gson.annotations.SerializedName;

public class AppConfig {
    @SerializedName("config_json")
    public Config configJson;

    public static class Config {
        @SerializedName("bucket")
        public String bucket;
        @SerializedName("customDomain")
        public String customDomain;
        @SerializedName("endpoint")
        public String endpoint;
    }
}
