/*
 * Gson model of the special topics answer: a list of topics, each with an id, its name and a cover
 * picture, read only through getters.
 */
package hlhj.fhp.newslib.javabean;

import java.util.List;

/**
 * The special topics.
 */
public class SpecialBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String subject_name;
        private String cover_img;

        public int getId() {
            return id;
        }

        public String getSubject_name() {
            return subject_name;
        }

        public String getCover_img() {
            return cover_img;
        }
    }
}
