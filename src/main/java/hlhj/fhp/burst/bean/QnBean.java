package hlhj.fhp.burst.bean;

/**
 * The Qiniu upload token (QNVIDEO): the upload host's url, the token and the cdn the files are
 * served from.
 */
public class QnBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Sent with each upload to the url host; that host's answer is read as HashBean.
         */
        private String token;
        private String url;
        /**
         * Files are read back from this host, not from url.
         */
        private String cdn;

        public String getToken() {
            return token;
        }

        public String getUrl() {
            return url;
        }

        public String getCdn() {
            return cdn;
        }
    }
}
