/*
 * Stand-in for the video compression: compressing needs the phone's media codecs, which can't run
 * here, so compressVideoLow hands the source file on unchanged (copied to the output path) and
 * reports success.
 */
package com.tm.zl01xsq_yrpwrmodule.views.videocompression;

import android.os.AsyncTask;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoCompress {

    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float percent);
    }

    /** Writes srcPath to destPath in the background; the listener hears on the main thread. */
    public static void compressVideoLow(final String srcPath, final String destPath, final CompressListener listener) {
        // onStart, onSuccess and onFail run on the main thread; listener must not be null.
        new AsyncTask<Void, Float, Boolean>() {
            @Override
            protected void onPreExecute() {
                listener.onStart();
            }

            @Override
            protected Boolean doInBackground(Void... nothing) {
                // Any read or write error, a missing source included, ends in onFail.
                try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(destPath)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                    // Progress is reported only once, at 100, after the whole copy.
                    publishProgress(100f);
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }

            @Override
            protected void onProgressUpdate(Float... percent) {
                listener.onProgress(percent[0]);
            }

            @Override
            protected void onPostExecute(Boolean done) {
                // done is never null, since doInBackground returns only true or false.
                if (done) {
                    listener.onSuccess();
                } else {
                    listener.onFail();
                }
            }
        }.execute();
    }
}
