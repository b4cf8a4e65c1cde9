/*
 * Stands in for PictureSelector (com.luck.picture.lib2, a renamed copy that no registry serves):
 * a picker of the pictures or videos on the phone (PictureSelectorActivity); the chosen files come
 * back in the result.
 */
package com.luck.picture.lib2;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.luck.picture.lib2.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    static final String EXTRA_RESULT = "extra_result_media";

    final Activity activity;
    final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    /** @param mimeType PictureMimeType.ofImage() or ofVideo() */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    /** The files the picker returned. */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        Object chosen = data == null ? null : data.getSerializableExtra(EXTRA_RESULT);
        return chosen == null ? new ArrayList<LocalMedia>() : (List<LocalMedia>) chosen;
    }
}
