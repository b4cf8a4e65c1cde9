package com.pelnelix.ventures.tm_operation_complex.bean;

/**
 * A request's parameters as EncryptionUtils sends them: encrypted, with their signature and time.
 */
public class EncryptionBean {

    /**
     * These are the encrypted parameters. The sign and timestamp travel with them, all as strings.
     */
    private String param;
    private String sign;
    private String timestamp;

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
