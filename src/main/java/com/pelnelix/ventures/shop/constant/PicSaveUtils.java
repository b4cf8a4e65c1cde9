package com.pelnelix.ventures.shop.constant;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves pictures to be shared into the phone's Pictures folder (shop/), and finds their media-store
 * address for a share intent.
 */
public class PicSaveUtils {

    public interface SaveListener {
        /** filePath: where the picture was saved. */
        void onSave(String filePath);
    }

    /** Saves the bitmap as a JPEG and tells the listener where; a null bitmap saves nothing. */
    public static void savePic(Bitmap bitmap, Context context, SaveListener listener) {
        if (bitmap == null) {
            return;
        }
        // The folder is Pictures/shop. FileOutputStream fails when the folder is missing. A false
        // result from mkdirs (folder already there) is no error.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "shop");
        folder.mkdirs();
        // nanoTime keeps the file names distinct between saves in the same run.
        File file = new File(folder, "shop_" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // A failed write returns before the listener is called, so it never hears of a path
            // with no picture.
            e.printStackTrace();
            return;
        }
        if (listener != null) {
            listener.onSave(file.getAbsolutePath());
        }
    }

    /**
     * The picture's content:// address in the media store, which adds it when it is not there (from
     * Android 10 on, the store takes a copy of the file: the file's path may not be given to it).
     */
    public static Uri getImageContentUri(Context context, File file) {
        String path = file.getAbsolutePath();
        ContentValues values = new ContentValues();
        // From Android 10 the DATA path cannot be given. Each call therefore adds a new entry
        // under Pictures/shop and copies the bytes into it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/shop");
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // Errors while copying are logged, not thrown. The uri from insert is returned either
            // way.
            try (InputStream in = new FileInputStream(file); OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                byte[] buffer = new byte[8192];
                // read gives -1 at the end of the file, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
            return uri;
        }
        // Before Android 10, the entry already holding this path is reused, so the same file is
        // not added twice.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getInt(0)));
            }
        }
        // When no entry is found, a new one is added that points at the file's path.
        values.put(MediaStore.Images.Media.DATA, path);
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
