package me.bravanex.android.devkit.fm;

/**
 * A fragment that uses the back key itself (a web page's history, for one).
 */
public interface FragmentBackHandler {

    /** True when the fragment used the press. */
    boolean onKeyBack();
}
