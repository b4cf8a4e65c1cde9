/*
 * Gives the app's label and its launcher icon as a Bitmap, read from the application info through
 * the package manager. An icon that is not already a bitmap is drawn onto a new bitmap.
 */
package com.pelbelio.news.mobile.live_xm.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * The app's name and icon, shown as the source of the feed's videos.
 */
public class AppInfoUtils {

    public static String getAppName(Context context) {
        // loadLabel returns a CharSequence, so String.valueOf turns it into a String.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static Bitmap getAppBitmap(Context context) {
        Drawable icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
        if (icon instanceof BitmapDrawable) {
            return ((BitmapDrawable) icon).getBitmap();
        }
        // Drawables with no intrinsic size report -1, and createBitmap rejects sizes below 1. A
        // plain colour icon, for example, gives -1 and is drawn onto a 1×1 bitmap.
        int width = Math.max(1, icon.getIntrinsicWidth());
        int height = Math.max(1, icon.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, width, height);
        icon.draw(canvas);
        return bitmap;
    }
}
