package com.pelbelio.news.mobile.live_xm.helper;

import me.bravanex.android.devkit.fm.FragmentBackHandler;

/**
 * A fragment that may take the back key first (a player leaving full screen); FragmentBackHelper
 * asks it.
 */
public interface OnFragmentBack extends FragmentBackHandler {
}
