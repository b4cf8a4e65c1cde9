package com.pelnelix.ventures.bean;

/**
 * The platform host's answer to an SMS validate-code request: code 200 when the code was sent,
 * else the reason in msg.
 */
public class TMValidateCode {

    /**
     * Gson fills code and msg by these exact names.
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
