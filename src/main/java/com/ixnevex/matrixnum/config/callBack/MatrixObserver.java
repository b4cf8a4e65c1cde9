package com.ixnevex.matrixnum.config.callBack;

/**
 * Told by the follow grid when one of its accounts was followed.
 */
public interface MatrixObserver {

    /**
     * Takes no arguments. The receiver cannot tell which account was followed, so it refreshes
     * everything.
     */
    void update();
}
