/*
 * Replacement of Apache Cordova 7 (not served), with the X5 engine: a fragment shows a web page whose
 * script calls the app's plugins; the plugins are named in res/xml/config.xml (<feature>) and answer
 * through a CallbackContext.
 */
package org.apache.cordova.engine.x5engine;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

/** The X5 web view a Cordova page shows in. */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
    }
}
