/*
 * Replacement of Tencent X5 (TBS) WebView (not served): with no X5 kernel on the phone, X5 shows the
 * system WebView, and so does this one. It holds an android.webkit.WebView and hands the calls on.
 */
package com.tencent.smtt.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;

public class WebView extends FrameLayout {

    private final android.webkit.WebView system;
    private final WebSettings settings;

    /**
     * This is the only constructor here, so the view can't be inflated from a layout file, unlike
     * the X5 WebView, which also takes an AttributeSet.
     */
    public WebView(Context context) {
        super(context);
        system = new android.webkit.WebView(context);
        settings = new WebSettings(system.getSettings());
        addView(system, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The system WebView that shows the pages. */
    public android.webkit.WebView getSystemWebView() {
        return system;
    }

    public WebSettings getSettings() {
        return settings;
    }

    /** The X5 kernel's extension: none, the system WebView shows the pages. */
    public IX5WebViewExtension getX5WebViewExtension() {
        return null;
    }

    public void setWebViewClient(final WebViewClient client) {
        // Only URL override, page start and page finish reach the client here; the X5 client is
        // also told of errors and resource loads.
        system.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                client.onPageStarted(WebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(WebView.this, url);
            }
        });
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void addJavascriptInterface(Object object, String name) {
        system.addJavascriptInterface(object, name);
    }

    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        system.evaluateJavascript(script, callback);
    }

    public void loadUrl(String url) {
        system.loadUrl(url);
    }

    public String getUrl() {
        return system.getUrl();
    }

    public void reload() {
        system.reload();
    }

    public boolean canGoBack() {
        return system.canGoBack();
    }

    public void goBack() {
        system.goBack();
    }

    public void clearCache(boolean includeDiskFiles) {
        system.clearCache(includeDiskFiles);
    }

    public void onResume() {
        system.onResume();
    }

    public void onPause() {
        system.onPause();
    }

    public void resumeTimers() {
        system.resumeTimers();
    }

    public void pauseTimers() {
        system.pauseTimers();
    }

    public void destroy() {
        removeView(system);
        system.destroy();
    }

    @Override
    public void setBackgroundColor(int color) {
        system.setBackgroundColor(color);
    }
}
