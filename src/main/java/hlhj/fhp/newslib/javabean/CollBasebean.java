package hlhj.fhp.newslib.javabean;

/**
 * The member system's answer to a collect or a footprint; its data is read as CollBean.
 */
public class CollBasebean extends TMBaseBean {
    /**
     * Typed as Object because the data's shape varies; parse it again as CollBean when it is a
     * collect.
     */
    private Object data;

    public Object getData() {
        return data;
    }
}
