package com.pelbelio.news.mobile.live_xm.helper;

/**
 * A fragment that may take the back key first (a player leaving full screen).
 */
public interface OnFragmentBack {

    /** True when the fragment handled the back key. */
    boolean onKeyBack();
}
