package mellaro.hlhj.fhp.adplayerhelper;

import java.util.List;

/**
 * The video ads (adv): each ad's video (url), the page it leads to (ad_url), and is_show 1 when it
 * may be shown.
 */
public class ADVBean {
    private int code;
    /**
     * Called message here, unlike the msg field of the other envelopes.
     */
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String url;
        /**
         * When empty, AdPlayer's tap does nothing.
         */
        private String ad_url;
        /**
         * An int, so an ad the answer leaves unmarked reads 0 and is not shown.
         */
        private int is_show;

        public int getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public String getAd_url() {
            return ad_url;
        }

        public int getIs_show() {
            return is_show;
        }
    }
}
