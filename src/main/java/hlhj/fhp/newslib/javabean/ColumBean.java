/*
 * Gson model of the columns answer: two lists of id and name pairs, the member's chosen columns
 * and all columns. Their entries share one shape because AllBean extends DefaultBean.
 */
package hlhj.fhp.newslib.javabean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The member's columns ("default", shown as tabs) and the others (all) to add.
 */
public class ColumBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * default is a Java keyword, so the annotation maps the JSON key default onto defaultX.
         */
        @SerializedName("default")
        private List<DefaultBean> defaultX;
        private List<AllBean> all;

        public List<DefaultBean> getDefaultX() {
            return defaultX;
        }

        public List<AllBean> getAll() {
            return all;
        }

        public static class DefaultBean {
            private int id;
            private String category_name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getCategory_name() {
                return category_name;
            }

            public void setCategory_name(String category_name) {
                this.category_name = category_name;
            }
        }

        /**
         * Adds nothing; the separate name keeps the two lists' element types apart while their
         * fields stay the same.
         */
        public static class AllBean extends DefaultBean {
        }
    }
}
