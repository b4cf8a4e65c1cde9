/*
 * Gson maps the danmaku answer into this; DanmakuVDPlayer.addDanmu reads only each entry's
 * vote_content, in list order.
 */
package hlhj.fhp.tvlib.javabean;

import java.util.List;

/**
 * A live's danmaku, oldest first.
 */
public class DanMuBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String vote_content;

        public int getId() {
            return id;
        }

        public String getVote_content() {
            return vote_content;
        }
    }
}
