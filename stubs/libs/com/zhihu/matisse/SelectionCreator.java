/*
 * Stands in for Matisse's SelectionCreator (com.zhihu.matisse): the picker's settings, then its
 * start for a result.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.Set;

public final class SelectionCreator {

    /** The picker's settings (an engine can't travel in an intent). */
    public static final class Spec {
        public static Set<MimeType> mimeTypes;
        public static int maxSelectable = 1;
        public static boolean countable;
        public static float thumbnailScale = 0.5f;
        public static int themeId;
        public static ImageEngine imageEngine;
        /** A screen the picked file goes on to (as extra_result_video_uri) instead of back to the caller. */
        public static String turnToClass;

        public static boolean accepts(String fileName) {
            for (MimeType type : mimeTypes) {
                if (type.accepts(fileName)) {
                    return true;
                }
            }
            return false;
        }
    }

    private final Activity activity;

    SelectionCreator(Activity activity, Set<MimeType> mimeTypes) {
        this.activity = activity;
        Spec.mimeTypes = mimeTypes;
        Spec.turnToClass = null;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        // No check here; Matisse throws for a value below one.
        Spec.maxSelectable = maxSelectable;
        return this;
    }

    /** Only the chosen kind of media is shown (here: only pictures are offered anyway). */
    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        Spec.countable = countable;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        // No range check here; Matisse throws unless 0 < scale <= 1.
        Spec.thumbnailScale = scale;
        return this;
    }

    public SelectionCreator theme(int themeId) {
        Spec.themeId = themeId;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine engine) {
        Spec.imageEngine = engine;
        return this;
    }

    public SelectionCreator setTurnToClass(String className) {
        Spec.turnToClass = className;
        return this;
    }

    public void forResult(int requestCode) {
        activity.startActivityForResult(new Intent(activity, MatisseActivity.class), requestCode);
    }
}
