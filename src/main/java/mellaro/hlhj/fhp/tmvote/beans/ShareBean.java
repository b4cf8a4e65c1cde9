/*
 * Parses the server's share answer into one DataBean with the page url, the share title and the
 * image for an activity; data is null if the answer lacks it.
 */
package mellaro.hlhj.fhp.tmvote.beans;

/**
 * The share link of an activity.
 */
public class ShareBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;
        private String share_title;
        private String image;

        public String getUrl() {
            return url;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getImage() {
            return image;
        }
    }
}
