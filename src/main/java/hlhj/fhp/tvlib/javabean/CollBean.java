package hlhj.fhp.tvlib.javabean;

/**
 * The member system's collect: star_id names it, to cancel it.
 */
public class CollBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An int, so it reads 0 when the answer omits it.
         */
        private int star_id;

        public int getStar_id() {
            return star_id;
        }
    }
}
