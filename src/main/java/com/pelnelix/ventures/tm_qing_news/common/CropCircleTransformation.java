/*
 * Crops a bitmap to a circle of the requested output size in Glide. It has no settings, so all
 * instances are equal. ID alone supplies the hash and the disk cache key, which lets instances
 * share cached circles.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Crops a picture to the circle in its middle (head pictures).
 */
public class CropCircleTransformation extends BitmapTransformation {

    /**
     * Changing this string changes the disk cache key, so circles cached under the old key are no
     * longer found.
     */
    private static final String ID = "com.pelnelix.ventures.tm_qing_news.common.CropCircleTransformation";

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CropCircleTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
    }
}
