package hlhj.fhp.tvlib.javabean;

import java.util.List;

/**
 * A live's image-text updates since start_time, newest first; lt is the server's time of the answer,
 * the next start.
 */
public class ImageTextBean extends BaseBean {
    /**
     * Kept as text and handed back unchanged as the next start_time; it is never parsed here.
     */
    private String lt;
    private List<DataBean> data;

    public String getLt() {
        return lt;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String online_content;
        private String online_thumb;
        private String update_at;

        public int getId() {
            return id;
        }

        public String getOnline_content() {
            return online_content;
        }

        public String getOnline_thumb() {
            return online_thumb;
        }

        public String getUpdate_at() {
            return update_at;
        }
    }
}
