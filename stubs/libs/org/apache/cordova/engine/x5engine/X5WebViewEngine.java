/*
 * Replacement of Apache Cordova 7 (not served), with the X5 engine: a fragment shows a web page whose
 * script calls the app's plugins; the plugins are named in res/xml/config.xml (<feature>) and answer
 * through a CallbackContext.
 */
package org.apache.cordova.engine.x5engine;

import android.view.View;
import android.webkit.JavascriptInterface;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewEngine;
import org.apache.cordova.PluginManager;

/**
 * Shows a Cordova page in an X5WebView. The page's script calls the plugins through the
 * "_cordovaNative" interface, exec(service, action, args as a JSON array, callbackId), and gets
 * their answers as cordova.callbackFromNative(callbackId, ok, status, [message], keepCallback).
 */
public class X5WebViewEngine implements CordovaWebViewEngine {

    protected final X5WebView webView;
    protected final CordovaPreferences preferences;
    private CordovaWebView parentWebView;

    public X5WebViewEngine(X5WebView webView, CordovaPreferences preferences) {
        this.webView = webView;
        this.preferences = preferences;
    }

    @Override
    public void init(CordovaWebView parentWebView, CordovaInterface cordova, PluginManager pluginManager) {
        this.parentWebView = parentWebView;
        webView.addJavascriptInterface(new ExposedJsApi(pluginManager), "_cordovaNative");
    }

    public CordovaWebView getCordovaWebView() {
        return parentWebView;
    }

    @Override
    public View getView() {
        return webView;
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void evaluateJavascript(String script) {
        webView.evaluateJavascript(script, null);
    }

    /** What the page's script may call. */
    public static class ExposedJsApi {

        private final PluginManager pluginManager;

        ExposedJsApi(PluginManager pluginManager) {
            this.pluginManager = pluginManager;
        }

        @JavascriptInterface
        public void exec(String service, String action, String args, String callbackId) {
            pluginManager.exec(service, action, args, callbackId);
        }
    }
}
