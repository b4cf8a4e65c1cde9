/*
 * Loads the page named by the intent's url extra into an AgentWeb view inside ll_web, and adds a
 * share button to the title bar. The chrome client stores the latest page title in a field. The
 * share handler builds a link share from that title, the imgurl extra as thumbnail and the same
 * url.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.topic.home;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.pelnelix.ventures.share.bean.TMLinkShare;
import com.pelnelix.ventures.share.util.TMShareUtil;
import com.tm.zl01xsq_yrpwrmodule.R;
import com.tm.zl01xsq_yrpwrmodule.bases.BaseActivity;

public class WebActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Null until the page reports a title; sharing falls back to a fixed label while it is null or
     * empty.
     */
    private String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zl01xsq_yrpwr_web_activity);
        // The share icon is made visible here; its listener is attached in initView.
        getIvTitleShare().setVisibility(View.VISIBLE);
        initView();
    }

    private void initView() {
        LinearLayout mContainer = findViewById(R.id.ll_web);
        AgentWeb.with(this)
                .setAgentWebParent(mContainer, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(ContextCompat.getColor(this, R.color.zl01xsq_yrpwr_text_title_red))
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String t) {
                        super.onReceivedTitle(view, t);
                        // Each new title replaces the old one, so a share uses the last title
                        // reported.
                        title = t;
                    }
                })
                .createAgentWeb()
                .ready()
                .go(getIntent().getStringExtra("url"));

        getIvTitleLeft().setOnClickListener(this);
        getIvTitleShare().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_left) {
            finish();
        } else if (v.getId() == R.id.iv_title_share) {
            TMLinkShare share = new TMLinkShare();
            // An empty or missing title puts the fixed "分享文章" (share article) text into both title
            // and description.
            share.setTitle(TextUtils.isEmpty(title) ? "分享文章" : title);
            share.setDescription(TextUtils.isEmpty(title) ? "分享文章" : title);
            share.setThumb(getIntent().getStringExtra("imgurl"));
            share.setUrl(getIntent().getStringExtra("url"));
            TMShareUtil.getInstance(this).shareLink(share);
        }

    }
}
