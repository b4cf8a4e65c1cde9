/*
 * Replacement of Tencent X5 (TBS) WebSettings (not served): the settings of the system WebView that
 * shows the pages (see WebView). Settings that only the X5 kernel has (plugins, render priority,
 * application cache, database path) are accepted without effect.
 */
package com.tencent.smtt.sdk;

public class WebSettings {

    public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;

    public enum PluginState {ON, ON_DEMAND, OFF}

    public enum RenderPriority {NORMAL, HIGH, LOW}

    @SuppressWarnings("deprecation")
    public enum LayoutAlgorithm {
        NORMAL(android.webkit.WebSettings.LayoutAlgorithm.NORMAL),
        SINGLE_COLUMN(android.webkit.WebSettings.LayoutAlgorithm.SINGLE_COLUMN),
        NARROW_COLUMNS(android.webkit.WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        final android.webkit.WebSettings.LayoutAlgorithm system;

        LayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm system) {
            this.system = system;
        }
    }

    private final android.webkit.WebSettings system;

    WebSettings(android.webkit.WebSettings system) {
        this.system = system;
    }

    public void setJavaScriptEnabled(boolean enabled) {
        system.setJavaScriptEnabled(enabled);
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean enabled) {
        system.setJavaScriptCanOpenWindowsAutomatically(enabled);
    }

    public void setLoadsImagesAutomatically(boolean enabled) {
        system.setLoadsImagesAutomatically(enabled);
    }

    @SuppressWarnings("deprecation")
    public void setDatabaseEnabled(boolean enabled) {
        system.setDatabaseEnabled(enabled);
    }

    public void setDomStorageEnabled(boolean enabled) {
        system.setDomStorageEnabled(enabled);
    }

    public void setTextZoom(int percent) {
        system.setTextZoom(percent);
    }

    public void setAllowContentAccess(boolean allow) {
        system.setAllowContentAccess(allow);
    }

    public void setAllowFileAccess(boolean allow) {
        system.setAllowFileAccess(allow);
    }

    @SuppressWarnings("deprecation")
    public void setAllowUniversalAccessFromFileURLs(boolean allow) {
        system.setAllowUniversalAccessFromFileURLs(allow);
    }

    @SuppressWarnings("deprecation")
    public void setAllowFileAccessFromFileURLs(boolean allow) {
        system.setAllowFileAccessFromFileURLs(allow);
    }

    public void setCacheMode(int mode) {
        system.setCacheMode(mode);
    }

    public void setUseWideViewPort(boolean use) {
        system.setUseWideViewPort(use);
    }

    public void setLoadWithOverviewMode(boolean overview) {
        system.setLoadWithOverviewMode(overview);
    }

    public void setSupportZoom(boolean support) {
        system.setSupportZoom(support);
    }

    public void setBuiltInZoomControls(boolean enabled) {
        system.setBuiltInZoomControls(enabled);
    }

    public void setDisplayZoomControls(boolean enabled) {
        system.setDisplayZoomControls(enabled);
    }

    public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {
        system.setLayoutAlgorithm(algorithm.system);
    }

    public void setMixedContentMode(int mode) {
        system.setMixedContentMode(mode);
    }

    public void setPluginState(PluginState state) {
    }

    public void setRenderPriority(RenderPriority priority) {
    }

    public void setDatabasePath(String path) {
    }

    public void setAppCacheEnabled(boolean enabled) {
    }

    public void setAppCachePath(String path) {
    }

    public void setAppCacheMaxSize(long size) {
    }
}
