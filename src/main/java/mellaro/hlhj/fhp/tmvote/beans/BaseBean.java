package mellaro.hlhj.fhp.tmvote.beans;

/**
 * The envelope of every answer of the vote server: code 200 is success, message says why not.
 */
public class BaseBean {
    /**
     * Gson leaves this at 0 when the answer has no code, and 0 is not 200.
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
