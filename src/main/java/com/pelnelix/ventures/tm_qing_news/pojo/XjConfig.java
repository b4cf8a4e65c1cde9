/*
 * Gson-read answer holding a code and a data block of four string settings. The fields are
 * private, filled by reflection and read through getters only.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

/**
 * The tracking service's settings for this app.
 */
public class XjConfig {
    public int code;
    private DataBean data;

    /**
     * Null when the answer carried no data block.
     */
    public DataBean getDataBean() {
        return data;
    }

    public static class DataBean {
        private String contentId;
        private String sceneId;
        private String clientToken;
        private String userId;

        public String getContentId() {
            return contentId;
        }

        public String getSceneId() {
            return sceneId;
        }

        public String getClientToken() {
            return clientToken;
        }

        public String getUserId() {
            return userId;
        }
    }
}
