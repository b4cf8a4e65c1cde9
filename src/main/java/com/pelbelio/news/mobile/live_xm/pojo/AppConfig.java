package com.pelbelio.news.mobile.live_xm.pojo;

/**
 * The app's config as the news home stores it: the site's logo and which live service it runs on.
 */
public class AppConfig {

    public static class Config {
        /**
         * Absent keys leave siteLogo null and sassVersion 0, which is not V2.
         */
        public String siteLogo;
        /** 2 for the SaaS V2 services. */
        public int sassVersion;
    }
}
