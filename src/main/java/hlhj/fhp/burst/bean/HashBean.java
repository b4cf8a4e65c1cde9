package hlhj.fhp.burst.bean;

/**
 * Qiniu's answer to an upload: the stored file's key and hash.
 */
public class HashBean {
    /**
     * No setters: these values come only from the parsed answer, and nothing here changes them.
     */
    private String hash;
    private String key;

    public String getHash() {
        return hash;
    }

    public String getKey() {
        return key;
    }
}
