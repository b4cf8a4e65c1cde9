package com.system.myproject.listener;

/**
 * Told how a request went: started, its answer or its failure, ended.
 */
public interface ResultListener<T> {

    void onStart();

    /**
     * Called once for each item the request emits.
     */
    void onSuccess(T data);

    void onFailure(String e);

    /**
     * Called last, after the answers or after the failure.
     */
    void onEnd();
}
