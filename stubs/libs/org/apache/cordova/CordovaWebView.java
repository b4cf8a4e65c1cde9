/*
 * Replacement of Apache Cordova 7 (not served), with the X5 engine: a fragment shows a web page whose
 * script calls the app's plugins; the plugins are named in res/xml/config.xml (<feature>) and answer
 * through a CallbackContext.
 */
package org.apache.cordova;

import android.view.View;

/** The page of a CordovaFragment, as its plugins see it. */
public interface CordovaWebView {

    View getView();

    void loadUrl(String url);

    CordovaPreferences getPreferences();

    /** Hands a plugin's answer to the page's script, for the call callbackId. */
    void sendPluginResult(PluginResult result, String callbackId);
}
