package com.tm.zl01xsq_yrpwrmodule.bases;

/**
 * Every answer of the community server: {code, msg, data}; code 200 is success (RetrofitUtil
 * turns any other code into a ResultException).
 */
public class BaseEntity<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * May be null when the answer carries no data.
     */
    public T getData() {
        return data;
    }
}
