package com.pelnelix.ventures.api;

/**
 * The platform host's answer: a code (200 is success), its message and the data, left untyped
 * (Gson gives maps and lists) for the caller to read.
 */
public class TMResponse {

    /**
     * Filled by Gson from the answer's "code" key; 200 means success.
     */
    private int code;
    private String msg;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
