/*
 * Compresses a Bitmap to JPEG at the given quality (0 to 100). One method returns the JPEG as
 * Base64 text without line breaks. The other writes it to a path, replacing any existing file.
 * Errors are printed and swallowed: the Base64 method then returns null, and the file method still
 * returns the File.
 */
package me.bravanex.android.devkit.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    public static String bitmap2base64(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            baos.flush();
            // Closing a ByteArrayOutputStream has no effect, so toByteArray still works
            // afterwards, and the second close in finally is harmless.
            baos.close();
            byte[] bitmapBytes = baos.toByteArray();

            return Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static File bitmap2File(Bitmap bitmap, int quality, String path) {
        File file = new File(path);
        if (file.exists()) {
            // The return value of delete is not checked.
            file.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The File is returned even when opening or writing failed, so a result here does not by
        // itself show that the file holds the image.
        return file;
    }
}
