package me.bravanex.android.devkit.fm;

/**
 * A fragment that may take the back key first (FragmentBackHelper asks the visible ones).
 */
public interface FragmentBackHandler {

    /** True when the fragment handled the back key. */
    boolean onKeyBack();
}
