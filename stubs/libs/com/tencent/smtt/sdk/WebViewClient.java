/*
 * Replacement of Tencent X5 (TBS) WebViewClient (not served): what the X5 WebView tells about its
 * page loads (see WebView: the system WebView shows them).
 */
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient {

    /** true: the app handles this address itself and the page stays. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }
}
