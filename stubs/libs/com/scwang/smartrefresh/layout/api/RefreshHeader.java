/*
 * Stand-in for SmartRefreshLayout 1.1 (not served): a small working replacement with the members
 * this project calls.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** The view shown above the content while it refreshes. */
public interface RefreshHeader {
    View getView();
}
