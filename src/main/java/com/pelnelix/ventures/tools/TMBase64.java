/*
 * Converts bitmaps to and from Base64 text of their PNG bytes, so an image can be kept as a string
 * and restored.
 */
package com.pelnelix.ventures.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Bitmaps stored as Base64 text of their PNG bytes.
 */
public class TMBase64 {

    public static String convertBitmapToString(Bitmap bitmap) {
        if (bitmap == null) {
            // A null bitmap becomes an empty string, which convertStringToBitmap turns back into
            // null.
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality 100 is ignored and the decoded image keeps every pixel.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Returns null for empty or undecodable text.
     */
    public static Bitmap convertStringToBitmap(String string) {
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(string, Base64.DEFAULT);
            // Text that is valid Base64 but no image also yields null, since decodeByteArray
            // returns null for it.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
