/*
 * Gson model of a comment list: each comment carries its author's name and avatar, its text and
 * time, its like count and whether the member liked it.
 */
package hlhj.fhp.newslib.javabean;

import java.util.List;

/**
 * An article's comments, newest first; is_laud 1 when the member likes the comment.
 */
public class CommentBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String uname;
        private String avatar;
        private String content;
        private String add_time;
        /**
         * laud_num and is_laud have setters, so a like can be shown on the row in place without
         * reloading the list.
         */
        private int laud_num;
        /**
         * An int flag, not a boolean, so it is compared with 1 rather than tested directly.
         */
        private int is_laud;

        public int getId() {
            return id;
        }

        public String getUname() {
            return uname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        public String getAdd_time() {
            return add_time;
        }

        public int getLaud_num() {
            return laud_num;
        }

        public void setLaud_num(int laud_num) {
            this.laud_num = laud_num;
        }

        public int getIs_laud() {
            return is_laud;
        }

        public void setIs_laud(int is_laud) {
            this.is_laud = is_laud;
        }
    }
}
