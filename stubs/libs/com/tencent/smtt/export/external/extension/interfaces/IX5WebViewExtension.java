/*
 * Replacement of Tencent X5 (TBS) (not served): the X5 kernel's extension of a WebView. No X5 kernel
 * runs on this phone, so WebView.getX5WebViewExtension() has none.
 */
package com.tencent.smtt.export.external.extension.interfaces;

import android.os.Bundle;

public interface IX5WebViewExtension {

    Object invokeMiscMethod(String method, Bundle data);
}
