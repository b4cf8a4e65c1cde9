/*
 * Replacement of Apache Cordova 7 (not served), with the X5 engine: a fragment shows a web page whose
 * script calls the app's plugins; the plugins are named in res/xml/config.xml (<feature>) and answer
 * through a CallbackContext.
 */
package org.apache.cordova;

import android.view.View;

/** The web view a CordovaWebView shows its page in. */
public interface CordovaWebViewEngine {

    /** Connects the engine: the page's calls go to the plugins. */
    void init(CordovaWebView parentWebView, CordovaInterface cordova, PluginManager pluginManager);

    View getView();

    void loadUrl(String url);

    void evaluateJavascript(String script);
}
