package com.pelnelix.ventures.tm_qing_news.pojo;

/**
 * The news home's settings: which header it shows and the header's pictures.
 */
public class AppConfig {
    /**
     * The settings are nested inside config, not at the top of the data.
     */
    public Config config;

    public static class Config {
        /** 1 default, 2 white with search and scan, 3 weather, 4 date, 5 camera. */
        public int topStyle;
        public String siteHomeLogo;
        public String siteLogo;
        public boolean matrixSwitch;
        public String matrixLogo;
    }
}
