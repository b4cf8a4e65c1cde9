/*
 * Gson maps the channel-list answer into data: one read-only entry per channel with its id,
 * channel_name and tv_source.
 */
package hlhj.fhp.tvlib.javabean;

import java.util.List;

/**
 * The TV channels: each its live stream (tv_source).
 */
public class TvListBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An omitted id reads as 0.
         */
        private int id;
        private String channel_name;
        private String tv_source;

        public int getId() {
            return id;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public String getTv_source() {
            return tv_source;
        }
    }
}
