package hlhj.fhp.burst.bean;

import java.util.List;

/**
 * The files UPLOAD stored, one save_path each, in the order they were sent.
 */
public class UploadBean extends BaseBean {
    /**
     * The i-th entry belongs to the i-th file sent, so read the paths by position.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String save_path;

        public String getSave_path() {
            return save_path;
        }
    }
}
