package com.pelnelix.ventures.plugins.multi_image_selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Picks images from the phone's gallery (MultiImageSelectorActivity). The chosen files' paths come
 * back to onActivityResult as the string list "select_result".
 */
public class MultiImageSelector {

    /**
     * Key of the ArrayList<String> of chosen file paths that MultiImageSelectorActivity puts in
     * its result intent.
     */
    static final String EXTRA_RESULT = "select_result";

    private final Context context;
    private boolean showCamera = true;
    private boolean single;

    private MultiImageSelector(Context context) {
        this.context = context;
    }

    public static MultiImageSelector create(Context context) {
        return new MultiImageSelector(context);
    }

    /** Whether the first entry takes a photo instead. */
    public MultiImageSelector showCamera(boolean show) {
        showCamera = show;
        return this;
    }

    /** One image: the first tap chooses it. */
    public MultiImageSelector single() {
        single = true;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(intent(), requestCode);
    }

    /**
     * The result goes to the fragment's own onActivityResult, not to its activity's.
     */
    public void start(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(intent(), requestCode);
    }

    /**
     * The intent is built when start is called, so showCamera and single calls made after create
     * still take effect.
     */
    private Intent intent() {
        return new Intent(context, MultiImageSelectorActivity.class)
                .putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, showCamera)
                .putExtra(MultiImageSelectorActivity.EXTRA_SINGLE, single);
    }
}
