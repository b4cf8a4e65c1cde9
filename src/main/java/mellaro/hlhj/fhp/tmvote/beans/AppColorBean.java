package mellaro.hlhj.fhp.tmvote.beans;

/**
 * Theme of the vote screens: data "1" red, "2" blue.
 */
public class AppColorBean extends BaseBean {
    /**
     * Kept as text, so compare it with the strings "1" and "2".
     */
    private String data;

    public String getData() {
        return data;
    }
}
