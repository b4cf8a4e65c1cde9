package com.pelnelix.ventures.tools.Popup;

import java.util.List;

/**
 * The popup ads the platform keeps for the modules: each for one module, shown between its start
 * and end time (epoch seconds); a click opens its url.
 */
public class PopupList {

    private List<PopupBean> list;

    /**
     * Null when the JSON has no "list"; callers must check.
     */
    public List<PopupBean> getList() {
        return list;
    }

    public static class PopupBean {

        /**
         * Field names are the JSON keys, because Gson reads by field name.
         */
        private int module_id;
        private String img_url;
        private String url;
        /**
         * Epoch seconds; PopupHelper compares both ends inclusively against the current time.
         */
        private long start_time;
        private long end_time;

        public int getModule_id() {
            return module_id;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getUrl() {
            return url;
        }

        public long getStart_time() {
            return start_time;
        }

        public long getEnd_time() {
            return end_time;
        }
    }
}
