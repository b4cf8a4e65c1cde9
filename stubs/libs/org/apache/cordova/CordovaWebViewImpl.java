/*
 * Replacement of Apache Cordova 7 (not served), with the X5 engine: a fragment shows a web page whose
 * script calls the app's plugins; the plugins are named in res/xml/config.xml (<feature>) and answer
 * through a CallbackContext.
 */
package org.apache.cordova;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class CordovaWebViewImpl implements CordovaWebView {

    private final CordovaWebViewEngine engine;
    private final Handler main = new Handler(Looper.getMainLooper());
    private PluginManager pluginManager;
    private CordovaPreferences preferences;

    public CordovaWebViewImpl(CordovaWebViewEngine engine) {
        this.engine = engine;
    }

    public void init(CordovaInterface cordova, List<PluginEntry> pluginEntries, CordovaPreferences preferences) {
        this.preferences = preferences;
        pluginManager = new PluginManager(this, cordova, pluginEntries);
        engine.init(this, cordova, pluginManager);
    }

    @Override
    public View getView() {
        return engine.getView();
    }

    @Override
    public void loadUrl(String url) {
        engine.loadUrl(url);
    }

    @Override
    public CordovaPreferences getPreferences() {
        return preferences;
    }

    /** The answer reaches the page as cordova.callbackFromNative(callbackId, ok, status, [message], false). */
    @Override
    public void sendPluginResult(PluginResult result, String callbackId) {
        String script = "cordova.callbackFromNative(" + org.json.JSONObject.quote(callbackId) + ","
                + (result.getStatus() == PluginResult.Status.OK.ordinal()) + "," + result.getStatus()
                + ",[" + result.getMessage() + "],false);";
        main.post(() -> engine.evaluateJavascript(script));
    }

    /**
     * Only the plugins are told here; Cordova's version also blanks and destroys the engine's
     * view.
     */
    public void handleDestroy() {
        pluginManager.onDestroy();
    }
}
