/*
 * Replacement of Apache Cordova 7 (not served), with the X5 engine: a fragment shows a web page whose
 * script calls the app's plugins; the plugins are named in res/xml/config.xml (<feature>) and answer
 * through a CallbackContext.
 */
package org.apache.cordova;

/** Where a plugin answers one call of the page: once, success or error. */
public class CallbackContext {

    private final String callbackId;
    private final CordovaWebView webView;
    private boolean finished;

    public CallbackContext(String callbackId, CordovaWebView webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public boolean isFinished() {
        return finished;
    }

    public void sendPluginResult(PluginResult result) {
        synchronized (this) {
            if (finished) {
                LOG.i("CallbackContext", "call " + callbackId + " was already answered");
                return;
            }
            // This always finishes the call here; Cordova's version stays open when the result
            // keeps its callback.
            finished = true;
        }
        webView.sendPluginResult(result, callbackId);
    }

    public void success() {
        sendPluginResult(new PluginResult(PluginResult.Status.OK));
    }

    public void success(String message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void success(int message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void error(String message) {
        sendPluginResult(new PluginResult(PluginResult.Status.ERROR, message));
    }
}
