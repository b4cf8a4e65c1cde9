package com.tm.zl01xsq_yrpwrmodule.bases;

/**
 * A screen's presenter: start() binds it to its view and makes the first requests.
 */
public interface BasePresenter {

    /**
     * Binds the view before the first requests, so that their answers reach it.
     */
    void start();
}
