/*
 * Stands in for PictureSelector's settings (com.luck.picture.lib2). The picker here honours the
 * kind of media, how many may be chosen, single or multiple choice, gifs, and compression (of
 * pictures, through the Luban replacement); previews, camera, cropping, sounds and thumbnail
 * sizes are accepted and have no effect.
 */
package com.luck.picture.lib2;

import android.content.Intent;

public final class PictureSelectionModel {

    static final String EXTRA_MIME = "mime", EXTRA_MAX = "max", EXTRA_MIN = "min", EXTRA_SINGLE = "single",
            EXTRA_GIF = "gif", EXTRA_COMPRESS = "compress";

    private final PictureSelector selector;
    private final Intent intent;

    PictureSelectionModel(PictureSelector selector, int mimeType) {
        this.selector = selector;
        intent = new Intent(selector.activity, PictureSelectorActivity.class).putExtra(EXTRA_MIME, mimeType);
    }

    public PictureSelectionModel maxSelectNum(int max) {
        intent.putExtra(EXTRA_MAX, max);
        return this;
    }

    public PictureSelectionModel minSelectNum(int min) {
        intent.putExtra(EXTRA_MIN, min);
        return this;
    }

    /** 1 single choice, 2 multiple. */
    public PictureSelectionModel selectionMode(int mode) {
        intent.putExtra(EXTRA_SINGLE, mode == 1);
        return this;
    }

    public PictureSelectionModel isGif(boolean gif) {
        intent.putExtra(EXTRA_GIF, gif);
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        intent.putExtra(EXTRA_COMPRESS, compress);
        return this;
    }

    public PictureSelectionModel imageSpanCount(int count) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean preview) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean preview) {
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean preview) {
        return this;
    }

    /**
     * No camera entry is offered here. When this is true, PictureSelector puts a camera item first
     * in its grid.
     */
    public PictureSelectionModel isCamera(boolean camera) {
        return this;
    }

    /**
     * Nothing is ever cropped here. When this is true, PictureSelector opens a crop screen after
     * the choice.
     */
    public PictureSelectionModel enableCrop(boolean crop) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circle) {
        return this;
    }

    public PictureSelectionModel openClickSound(boolean sound) {
        return this;
    }

    public PictureSelectionModel previewEggs(boolean eggs) {
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean hide) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyle) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean show) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean show) {
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean rotate) {
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean scale) {
        return this;
    }

    public void forResult(int requestCode) {
        if (selector.fragment != null) {
            selector.fragment.startActivityForResult(intent, requestCode);
        } else {
            selector.activity.startActivityForResult(intent, requestCode);
        }
    }
}
