package com.pelnelix.ventures.tm_discover.web;

import android.support.annotation.Nullable;

/**
 * The screen hosting an H5Fragment, told what the shown page says about itself (null: nothing).
 */
public interface H5Callback {

    /**
     * The page may report again, so handle both a new info and null.
     */
    void updateJsInfo(@Nullable JSInfo info);
}
