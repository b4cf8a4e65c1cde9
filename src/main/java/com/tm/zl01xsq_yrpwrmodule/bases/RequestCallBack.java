package com.tm.zl01xsq_yrpwrmodule.bases;

/**
 * What a Model hands its Presenter: the request's key (which call it was, negative for its
 * "other" outcome such as an empty page or an undo) with the data, or with the error's code
 * (the server's, or 0 for a local failure) and a message to show.
 */
public interface RequestCallBack {

    /**
     * data is an Object; the presenter casts it to the type that key implies.
     */
    void requestSuccess(int key, Object data);

    void requestError(int key, int code, String message);
}
