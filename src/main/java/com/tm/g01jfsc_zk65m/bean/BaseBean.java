package com.tm.g01jfsc_zk65m.bean;

/**
 * Envelope of every answer: code 200 is success, 1002 an expired login; msg says why otherwise.
 */
public class BaseBean<T> {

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

    @Override
    public String toString() {
        // data is printed through its own toString, and a null data as "null".
        return "BaseBean{code=" + code + ", msg=" + msg + ", data=" + data + "}";
    }
}
