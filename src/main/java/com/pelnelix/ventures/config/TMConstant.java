/*
 * Gathers app-wide constants: a debug switch, the asset folder for bundled HTML pages, keys for
 * one SharedPreferences file, activity request codes, bundle argument keys, a request header name
 * and the config file name. The nested classes only group names and hold no state.
 */
package com.pelnelix.ventures.config;

public class TMConstant {

    /**
     * Not final, so any code can change it at runtime, and readers see whatever value was set
     * last.
     */
    public static boolean DEBUG = true;

    public static final String TM_HTML_FOLDER =
            "file:///android_asset/pages/";

    public class SharedPreferences {
        public static final String SPF_NAME = "tm_sp";
        public static final String SPF_TOKEN_KEY = "tm_token";
        public static final String SPF_USER_KEY = "tm_user";
        public static final String SPF_FONT_SIZE_KEY = "tm_font_size";
        public static final String SPF_THEME_COLOR_KEY = "tm_theme_color";
        public static final String SPF_NIGHT_THEME_COLOR_KEY = "tm_night_theme_color";
        public static final String SPF_NIGHT_KEY = "tm_night";
        public static final String SPF_PUSH_KEY = "tm_push";
        public static final String SPF_ONLY_WIFI_LOAD_KEY = "tm_only_wifi_load";
        public static final String SPF_BASE_CONFIG_KEY = "tm_base_config";
        public static final String SPF_STATUS_BAR_TEXT_COLOR_KEY = "tm_status_bar_text_color";
        public static final String SPF_TITLE_TEXT_COLOR_KEY = "tm_title_text_color";
        public static final String SPF_TITLE_BAR_COLOR_KEY = "tm_title_bar_color";
        public static final String LIST_VIDEO_AUTO_PLAYCOM = "list_video_auto_play";
    }

    public static final int REQ_CODE_GET_PERMISSION = 1207;

    /**
     * The two values differ so that a result callback can tell an image pick from a video pick.
     */
    public static final int REQ_CODE_SELECT_IMAGE = 0x11;
    public static final int REQ_CODE_SELECT_VIDEO = 0x12;

    public final static class BundleParams {
        public final static String LOAD_URL = "load_url";
        public final static String CONFIG_XML = "config_xml";
        public final static String MULTI_WINDOW_ARGUMENTS = "multi_window_arguments";
    }

    public class ServerHeader {
        public final static String SH_TOKEN = "token";
    }

    public final static class Config {
        public static final String CONFIG_FILE_NAME = "config.json";
    }
}
