package hlhj.fhp.burst.bean;

/**
 * The envelope of every answer of the tips server: code 1 is success, 500 means the token is not a
 * logged-in member's, msg says why not.
 */
public class BaseBean {
    /**
     * Subclasses add data; read it only when code is 1.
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
