/*
 * Glide transformation that rounds a bitmap's corners by a fixed pixel radius. Glide treats two
 * instances with the same radius as the same transformation, so equals, hashCode and the disk
 * cache key all depend on the radius alone.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds a picture's corners by the given radius in pixels.
 */
public class RoundTransformation extends BitmapTransformation {

    /**
     * Written into the disk cache key, so the cached results of this transformation are kept apart
     * from those of other transformations.
     */
    private static final String ID = "com.pelnelix.ventures.tm_qing_news.common.RoundTransformation";
    private final int radius;

    public RoundTransformation(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundTransformation && ((RoundTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        // Adds the radius as four big-endian bytes, so radius 8 appends 00 00 00 08 and pictures
        // rounded by 8 and by 12 are cached apart.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
