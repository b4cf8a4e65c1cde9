package com.ixnevex.matrixnum.config.callBack;

/**
 * Told when an account of a recommend grid was followed.
 */
public interface MatrixAttenCallback {

    /**
     * No account id is passed, so the receiver reloads as a whole.
     */
    void update();
}
