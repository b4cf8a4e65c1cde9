/*
 * Copies a picture from an address into the shared Pictures folder on a worker thread. Glide
 * fetches the address into a local file, which is copied under a name taken from the address and
 * then handed to the media scanner. After success or any caught exception, a task on the main
 * looper closes LoadingDialog and shows a toast.
 */
package com.tm.zl01xsq_yrpwrmodule.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.tm.zl01xsq_yrpwrmodule.views.dialog.LoadingDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves a picture (a web address or a file) into the phone's Pictures folder and tells the
 * gallery; the loading dialog closes and a toast says how it went.
 */
public class SaveImgUtil {

    public static void saveImgToGallery(final Context context, final String url) {
        // The application context stays valid after the caller's activity closes, so the thread
        // holds no activity while it waits.
        final Context app = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                File saved = null;
                try {
                    // get() blocks until Glide has the file, and a failed load throws into the
                    // catch below.
                    File source = Glide.with(app).asFile().load(url).submit().get();
                    File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // A last segment with a dot names the copy, so .../b.png gives b.png, while a
                    // segment without a dot, or no segment, gives image.jpg.
                    String name = Uri.parse(url).getLastPathSegment();
                    saved = new File(dir, name != null && name.contains(".") ? name : "image.jpg");
                    // A name already taken gets the current milliseconds as a prefix, as in
                    // <millis>_b.png, so the existing picture is not overwritten.
                    if (saved.exists()) {
                        saved = new File(dir, System.currentTimeMillis() + "_" + saved.getName());
                    }
                    try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(saved)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(saved)));
                } catch (Exception e) {
                    // Any failure, even one after the file was created, is reported as not saved.
                    saved = null;
                }
                final boolean ok = saved != null;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.stopLoading();
                        Toast.makeText(app, ok ? "图片已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }
}
