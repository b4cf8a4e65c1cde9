/*
 * Shows a web page inside the app. The toolbar closes the screen, TitleBarUtils sizes and colors
 * the status bar view, and the WebView loads the intent's address with JavaScript on.
 */
package com.tm.g01jfsc_zk65m.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tm.g01jfsc_zk65m.R;
import com.tm.g01jfsc_zk65m.utils.TitleBarUtils;

/**
 * Opens the page of the "url" extra, e.g. where an exchanged product is used.
 */
public class WebActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g01jfsc_zk65m_activity_web);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Closes the activity rather than going back in the page's history.
        toolbar.setNavigationOnClickListener(v -> finish());
        TitleBarUtils.setTitleBarTop(this, findViewById(R.id.status_bar_view));
        TitleBarUtils.setTitleBarColor(this, findViewById(R.id.status_bar_view));
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
