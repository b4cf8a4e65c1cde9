/*
 * Plain stand-in for Alibaba Baichuan (Taobao trade; not served, a trade service is not rebuilt):
 * the members this project calls. Nothing is opened: every open tells its callback it failed.
 */
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;

import java.util.Map;

public class AlibcTrade {
    /** The code a failed open reports. */
    public static final int CODE_UNAVAILABLE = -1;

    /** Opens nothing and reports the failure; the answer is the failure's code. */
    public static int openByUrl(Activity activity, String identity, String url, WebView webView,
                                WebViewClient webViewClient, WebChromeClient webChromeClient,
                                AlibcShowParams showParams, Object taokeParams, Map<String, String> trackParams,
                                AlibcTradeCallback callback) {
        if (callback != null) {
            callback.onFailure(CODE_UNAVAILABLE, "淘宝交易服务不可用");
        }
        return CODE_UNAVAILABLE;
    }
}
