/*
 * Replacement of Apache Cordova 7 (not served), with the X5 engine: a fragment shows a web page whose
 * script calls the app's plugins; the plugins are named in res/xml/config.xml (<feature>) and answer
 * through a CallbackContext.
 */
package org.apache.cordova.engine.x5engine;

import com.tencent.smtt.sdk.WebViewClient;

/** The page-load client of an X5WebViewEngine's view. */
public class X5WebViewClient extends WebViewClient {

    protected final X5WebViewEngine parentEngine;

    public X5WebViewClient(X5WebViewEngine parentEngine) {
        this.parentEngine = parentEngine;
    }
}
