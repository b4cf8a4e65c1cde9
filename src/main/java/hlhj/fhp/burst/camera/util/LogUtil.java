package hlhj.fhp.burst.camera.util;

import android.util.Log;

/**
 * The module's log lines, under its own tag when none is given.
 */
public final class LogUtil {

    /**
     * Used only by e(msg); the two-argument methods log under the caller's tag.
     */
    private static final String TAG = "burst";

    /**
     * Static methods only; the class is never instantiated.
     */
    private LogUtil() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
