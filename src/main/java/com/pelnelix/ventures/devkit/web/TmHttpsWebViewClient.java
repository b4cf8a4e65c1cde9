/*
 * When SSLHelper.needSSL is set, this lets a WebView load https resources through SSLHelper's
 * socket factory and TmHostNameVerifier instead of the WebView's own TLS handling. Other requests
 * go to the default WebViewClient behaviour, and so do fetches that fail or return no content
 * type.
 */
package com.pelnelix.ventures.devkit.web;

import android.support.annotation.Nullable;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelnelix.ventures.devkit.network.TmHostNameVerifier;
import com.pelnelix.ventures.inf.SSLHelper;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

public class TmHttpsWebViewClient extends WebViewClient {
    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (SSLHelper.needSSL) {
            try {
                URL url = new URL(request.getUrl().toString());
                if ("https".equalsIgnoreCase(url.getProtocol())) {
                    URLConnection urlConnection = url.openConnection();
                    // Only an HttpsURLConnection takes the custom factory and verifier; any other
                    // connection type is fetched with its own defaults.
                    if (urlConnection instanceof HttpsURLConnection) {
                        ((HttpsURLConnection) urlConnection).setSSLSocketFactory(SSLHelper.getSSLSocketFactory(view.getContext()));
                        ((HttpsURLConnection) urlConnection).setHostnameVerifier(new TmHostNameVerifier());
                    }
                    // The fetch blocks here, which works because WebView calls this method off the
                    // UI thread; the open stream is passed to WebResourceResponse, which reads it.
                    InputStream inputStream = urlConnection.getInputStream();
                    String contentType = urlConnection.getContentType();
                    String encoding = urlConnection.getContentEncoding();
                    if (contentType != null) {
                        // WebResourceResponse wants a bare MIME type, so parameters are cut off:
                        // "text/html; charset=utf-8" becomes "text/html". The encoding passed on
                        // is the Content-Encoding header, not the charset.
                        if (contentType.contains(";")) {
                            contentType = contentType.split(";")[0].trim();
                        }
                        WebResourceResponse webResourceResponse = new WebResourceResponse(contentType, encoding, inputStream);
                        return webResourceResponse;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.shouldInterceptRequest(view, request);
    }
}
