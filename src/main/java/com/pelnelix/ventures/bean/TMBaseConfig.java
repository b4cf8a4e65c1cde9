package com.pelnelix.ventures.bean;

/**
 * The platform's base config (assets/config.json, stored by TMApplication): the site's domain
 * and its code in the member system.
 */
public class TMBaseConfig {

    /**
     * Gson fills these from config.json's "domain" and "siteCode" keys.
     */
    private String domain;
    private String siteCode;

    public String getDomain() {
        return domain;
    }

    public String getSiteCode() {
        return siteCode;
    }
}
