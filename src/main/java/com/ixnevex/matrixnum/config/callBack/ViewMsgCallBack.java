package com.ixnevex.matrixnum.config.callBack;

/**
 * Told when the more-dialog changed a follow, so the row's screen reloads.
 */
public interface ViewMsgCallBack {

    /**
     * Carries no data, so the receiver reloads its whole list.
     */
    void onRefresh();
}
