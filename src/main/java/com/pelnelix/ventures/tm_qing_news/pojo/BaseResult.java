package com.pelnelix.ventures.tm_qing_news.pojo;

/**
 * The news server's answer: a code (200 is success), a message and the data.
 */
public class BaseResult<T> {
    /**
     * Check this before reading data; any code but 200 is a failure.
     */
    public int code;
    public String message;
    public T data;
}
