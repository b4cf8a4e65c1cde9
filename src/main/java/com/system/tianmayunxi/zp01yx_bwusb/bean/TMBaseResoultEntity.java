/*
 * Holds one server answer; T is the type the data field is read into, and message has a getter but
 * no setter.
 */
package com.system.tianmayunxi.zp01yx_bwusb.bean;

/**
 * The subscription server's answer: error_code (200 on success), message and data.
 */
public class TMBaseResoultEntity<T> {

    private int error_code;
    private String message;
    private T data;

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
