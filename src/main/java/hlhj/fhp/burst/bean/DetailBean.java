/*
 * Models the comment page as an envelope, its data and a list of comments. A comment's p_comment
 * has the same CommentBean type, so the comment it answers carries the same fields, its own
 * p_comment included.
 */
package hlhj.fhp.burst.bean;

import java.util.List;

/**
 * A page of one tip's comments (DETAIL); p_comment is the comment a reply answers.
 */
public class DetailBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CommentBean> comment;

        /**
         * The getter hands back this list itself, so changes made through it change this page.
         */
        public List<CommentBean> getComment() {
            return comment;
        }

        public static class CommentBean {
            private int id;
            private String head_pic;
            private String user_nickname;
            private String content;
            /**
             * Text here, while the feed's ListBean stores its create_at as a long.
             */
            private String create_at;
            private CommentBean p_comment;

            public int getId() {
                return id;
            }

            public String getHead_pic() {
                return head_pic;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public String getContent() {
                return content;
            }

            public String getCreate_at() {
                return create_at;
            }

            public CommentBean getP_comment() {
                return p_comment;
            }
        }
    }
}
