package com.pelbelio.news.mobile.live_xm.pojo;

/**
 * An answer of the image-text services; either code or status carries 200 on success.
 */
public class BaseResult<T> {

    /**
     * Absent fields stay 0, so check whichever of code or status the service fills.
     */
    public int code;
    public int status;
    public String msg;
    public T data;
}
