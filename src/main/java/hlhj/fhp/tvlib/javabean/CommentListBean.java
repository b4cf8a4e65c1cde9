/*
 * Gson maps one comment page into this, and each entry carries the author, text, creation time and
 * like state. Only laud_num and is_laud have setters, so a row's like count and like flag can be
 * changed in place.
 */
package hlhj.fhp.tvlib.javabean;

import java.util.List;

/**
 * A page of a live's comments, newest first.
 */
public class CommentListBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String user_name;
        private String head_pic;
        private String content;
        /**
         * This is a boxed Long, so it stays null when the answer omits it, and unboxing it then
         * throws.
         */
        private Long create_at;
        private int laud_num;
        private int is_laud;

        public int getId() {
            return id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public String getContent() {
            return content;
        }

        public Long getCreate_at() {
            return create_at;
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
