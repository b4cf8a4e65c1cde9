package hlhj.fhp.newslib.javabean;

/**
 * The envelope of the news server's answers: code 1 is success, message says why not.
 */
public class BaseBean {
    /**
     * Only 1 is success; check it before reading a subclass's data.
     */
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
