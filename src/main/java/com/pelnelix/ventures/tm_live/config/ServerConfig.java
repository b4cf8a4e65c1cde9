/*
 * Holds the server's base URL and the relative endpoint paths that the Retrofit service interface
 * resolves against it.
 */
package com.pelnelix.ventures.tm_live.config;

import com.pelnelix.ventures.config.TMServerConfig;

public class ServerConfig {

    public static final String VERSION_URL = TMServerConfig.BASE_URL;
    //即时新闻
    public static final String GET_LIVE = "videoaudioa01/Api/news";
    public static final String GET_BANNER_LIVE = "videoaudioa01/api/getCategoryToBanner";
    public static final String GET_CATEGOY = "videoaudioa01/api/newsmapcategory";
}
