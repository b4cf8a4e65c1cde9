package com.pelbelio.news.mobile.base.rep;

/**
 * The live server's answer: a code, a message and the data.
 */
public class BaseRep<T> {

    /**
     * Filled by Gson; data stays null when the answer carries none, so callers check it.
     */
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
