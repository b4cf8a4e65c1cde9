/*
 * Stand-in for SmartRefreshLayout 1.1 (not served): a small working replacement with the members
 * this project calls.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** The view shown below the content while more is loaded. */
public interface RefreshFooter {
    View getView();
}
