/*
 * Replacement of Apache Cordova 7 (not served), with the X5 engine: a fragment shows a web page whose
 * script calls the app's plugins; the plugins are named in res/xml/config.xml (<feature>) and answer
 * through a CallbackContext.
 */
package org.apache.cordova;

import android.util.Log;

public class LOG {

    public static final int DEBUG = Log.DEBUG;
    public static final int INFO = Log.INFO;

    private static int level = Log.ERROR;

    public static void setLogLevel(int logLevel) {
        level = logLevel;
    }

    public static void i(String tag, String message) {
        if (INFO >= level) {
            Log.i(tag, String.valueOf(message));
        }
    }
}
