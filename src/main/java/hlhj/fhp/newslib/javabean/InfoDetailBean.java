/*
 * Gson model of one article's detail answer, read only through getters; nothing in it changes
 * after parsing.
 */
package hlhj.fhp.newslib.javabean;

/**
 * An article: its HTML content, an optional video, and is_comment (0 closes the comments).
 */
public class InfoDetailBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String title;
        private String content;
        private String release;
        private String add_time;
        /**
         * Gson leaves video_url null when the answer omits it, which readers must expect for
         * articles with no video.
         */
        private String video_url;
        /**
         * When the key is missing, is_comment stays 0, which closes the comments by the class
         * rule.
         */
        private int is_comment;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getRelease() {
            return release;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getVideo_url() {
            return video_url;
        }

        public int getIs_comment() {
            return is_comment;
        }
    }
}
