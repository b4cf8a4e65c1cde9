package hlhj.fhp.newslib.javabean;

/**
 * A collected article: star_id names the collect, to cancel it.
 */
public class CollBean extends TMBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Needed to cancel this collect, so keep it with the article it belongs to.
         */
        private int star_id;

        public int getStar_id() {
            return star_id;
        }
    }
}
