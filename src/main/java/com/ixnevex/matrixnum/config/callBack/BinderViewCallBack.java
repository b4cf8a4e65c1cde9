package com.ixnevex.matrixnum.config.callBack;

/**
 * The screen that hosts content rows: tells a row the follow state of an account and reloads after
 * the row changed it.
 */
public interface BinderViewCallBack {

    void onRefreshView(int matrix_id);

    /**
     * Asked for each row. onRefreshView reloads after the row changed that account's follow state.
     */
    int getState(int matrix_id);
}
