package hlhj.fhp.newslib.javabean;

/**
 * The home's head: the logo, the search bar's picture, and the avatar button (personal 1 shows it).
 */
public class LogoBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String logo;
        private String search_log;
        /**
         * The avatar button shows only when this is 1, with avatar as its picture.
         */
        private int personal;
        private String avatar;

        public String getLogo() {
            return logo;
        }

        public String getSearch_log() {
            return search_log;
        }

        public int getPersonal() {
            return personal;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
