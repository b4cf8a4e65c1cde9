/*
 * Stands in for Matisse (com.zhihu.matisse), which no registry serves: a picture picker over the
 * phone's Pictures and DCIM folders (ui.MatisseActivity); the chosen paths come back in the result.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(activity, mimeTypes);
    }

    /** The paths the picker returned. */
    public static List<String> obtainPathResult(Intent data) {
        // Gives an empty list where Matisse would throw or return null.
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
        return paths == null ? new ArrayList<>() : paths;
    }
}
