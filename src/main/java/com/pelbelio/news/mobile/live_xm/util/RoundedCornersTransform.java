/*
 * Glide calls transform with the target size. The bitmap is first center-cropped to that size,
 * then painted through a shader onto a pooled ARGB_8888 bitmap as a rounded rectangle, so the
 * corners outside the arcs are not painted. For TOP, the bottom strip is repainted square, which
 * leaves only the top corners round. equals, hashCode and the disk cache key all come from the
 * radius and corner type, so instances with the same values share Glide's cache entries.
 */
package com.pelbelio.news.mobile.live_xm.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation: the picture cropped to the view and its corners rounded (all, or the top
 * two only).
 */
public class RoundedCornersTransform extends BitmapTransformation {

    public enum CornerType {
        ALL, TOP
    }

    private final int radius;
    private final CornerType cornerType;

    public RoundedCornersTransform(Context context, int radius, CornerType cornerType) {
        this.radius = radius;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // centerCrop scales the picture to cover outWidth x outHeight and cuts off the overflow,
        // so source already has the view's size before rounding.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The same radius is used for x and y, so each corner is a circular arc of radius pixels.
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        if (cornerType == CornerType.TOP) {
            // Example: height 300 and radius 20 repaint y 280 to 300, which squares both bottom
            // corners. Math.max keeps the top at 0 when the radius is larger than the height.
            canvas.drawRect(0, Math.max(0, source.getHeight() - radius), source.getWidth(), source.getHeight(), paint);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform && ((RoundedCornersTransform) o).radius == radius
                && ((RoundedCornersTransform) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        return (getClass().getName() + radius + cornerType).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key string includes getClass().getName(), so a subclass such as
        // RoundedCornersTransform2 gets its own disk key.
        messageDigest.update((getClass().getName() + radius + cornerType).getBytes(Charset.forName("UTF-8")));
    }
}
