package hlhj.fhp.tvlib.javabean;

/**
 * The envelope of the TV and live server's answers: code 1 is success, msg says why not; the member
 * system's answer 200.
 */
public class BaseBean {
    private int code;
    /**
     * Shown to the user as it is when code is not 1.
     */
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
