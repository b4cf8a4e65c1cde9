package hlhj.fhp.newslib.javabean;

/**
 * The envelope of the member system's answers (collect, footprint): code 200 is success.
 */
public class TMBaseBean {
    /**
     * The member system's status; success is 200 here, not the TV server's 1.
     */
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
