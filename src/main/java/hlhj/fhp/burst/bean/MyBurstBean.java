/*
 * Models the member's own tips: data is the list of tips itself, where the feed wraps its list and
 * banners in an object. Each tip carries the feed tip's fields under the same names and is
 * Serializable. Its comments reuse the feed's CommentBean through an empty subclass.
 */
package hlhj.fhp.burst.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the member's own tips (MYBUrst).
 */
public class MyBurstBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One of the member's tips, as the feed's ListBean but with create_at as text.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String iconName;
        private String head_pic;
        private String member_name;
        private String member_nickname;
        private String content;
        private String address;
        /**
         * Kept as text, so StringUtil.isLong can tell whether it holds a whole number before it is
         * parsed.
         */
        private String create_at;
        private int laud_num;
        private int is_laud;
        private int source_type;
        private List<String> source;
        private String video_thumb;
        /**
         * Typed with this file's subclass, so the list holds that subclass's objects and not plain
         * feed CommentBeans.
         */
        private List<CommentBean> comment;

        public int getId() {
            return id;
        }

        public String getIconName() {
            return iconName;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getMember_nickname() {
            return member_nickname;
        }

        public String getContent() {
            return content;
        }

        public String getAddress() {
            return address;
        }

        public String getCreate_at() {
            return create_at;
        }

        public int getLaud_num() {
            return laud_num;
        }

        public int getIs_laud() {
            return is_laud;
        }

        /**
         * Changes only the flag, and laud_num keeps its value.
         */
        public void setIs_laud(int is_laud) {
            this.is_laud = is_laud;
        }

        public int getSource_type() {
            return source_type;
        }

        public List<String> getSource() {
            return source;
        }

        public String getVideo_thumb() {
            return video_thumb;
        }

        public List<CommentBean> getComment() {
            return comment;
        }

        /** The same comment as the feed's. */
        public static class CommentBean extends BurstListBean.DataBean.ListBean.CommentBean {
        }
    }
}
