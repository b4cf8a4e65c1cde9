/*
 * Gson maps one live's detail answer into this. There are getters only, so its counts change only
 * with a fresh answer.
 */
package hlhj.fhp.tvlib.javabean;

/**
 * A live: its stream, counts and the member's like; comment_status 1 takes comments, vote_status 1 danmaku.
 */
public class LiveDetailBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Holds the live itself; the strings stay null when their keys are missing.
     */
    public static class DataBean {
        private int id;
        private String live_title;
        private String live_desc;
        private String live_source;
        private String live_thumb;
        /**
         * laud_num and comment_num are the counts as the server sent them.
         */
        private int laud_num;
        private int comment_num;
        private int is_laud;
        /**
         * An omitted key leaves an int at 0, so a missing comment_status or vote_status reads as
         * not 1.
         */
        private int comment_status;
        private int vote_status;

        public int getId() {
            return id;
        }

        public String getLive_title() {
            return live_title;
        }

        public String getLive_desc() {
            return live_desc;
        }

        public String getLive_source() {
            return live_source;
        }

        public String getLive_thumb() {
            return live_thumb;
        }

        public int getLaud_num() {
            return laud_num;
        }

        public int getComment_num() {
            return comment_num;
        }

        public int getIs_laud() {
            return is_laud;
        }

        public int getComment_status() {
            return comment_status;
        }

        public int getVote_status() {
            return vote_status;
        }
    }
}
