/*
 * Gson maps a page of lives into data. Unlike the detail, each row has setters for its like count,
 * read count, like flag, collect flag and sid, so a row can be changed in place and redrawn rather
 * than the page reloaded.
 */
package hlhj.fhp.tvlib.javabean;

import java.util.List;

/**
 * A page of lives: live_status 1 video (live_type 1 live, else replay), 2 image-text; the member's like and collect (sid its star).
 */
public class LiveListBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String live_title;
        private String live_thumb;
        private int live_status;
        private int live_type;
        /**
         * laud_num and is_laud both have setters, so a row's like count and like flag can be
         * updated together.
         */
        private int laud_num;
        private int comment_num;
        /**
         * read_num also has a setter, while comment_num has none and changes only with a new page.
         */
        private int read_num;
        private int is_laud;
        private int is_collection;
        /**
         * An omitted key leaves sid at 0, as it does every int here.
         */
        private int sid;

        public int getId() {
            return id;
        }

        public String getLive_title() {
            return live_title;
        }

        public String getLive_thumb() {
            return live_thumb;
        }

        public int getLive_status() {
            return live_status;
        }

        public int getLive_type() {
            return live_type;
        }

        public int getLaud_num() {
            return laud_num;
        }

        public void setLaud_num(int laud_num) {
            this.laud_num = laud_num;
        }

        public int getComment_num() {
            return comment_num;
        }

        public int getRead_num() {
            return read_num;
        }

        public void setRead_num(int read_num) {
            this.read_num = read_num;
        }

        public int getIs_laud() {
            return is_laud;
        }

        public void setIs_laud(int is_laud) {
            this.is_laud = is_laud;
        }

        public int getIs_collection() {
            return is_collection;
        }

        public void setIs_collection(int is_collection) {
            this.is_collection = is_collection;
        }

        public int getSid() {
            return sid;
        }

        public void setSid(int sid) {
            this.sid = sid;
        }
    }
}
