package com.pelnelix.ventures.shop.bean;

/**
 * An encrypted form body (EncryptionUtils.encrypt): the AES parameters, their signature and the
 * timestamp both were made with.
 */
public class EncryptionBean {

    /**
     * sign covers param under this timestamp, so none of the three may be changed alone.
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
