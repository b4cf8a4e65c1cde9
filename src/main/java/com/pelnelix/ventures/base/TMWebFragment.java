/*
 * Builds a WebView with JavaScript and DOM storage on, then loads the url from its arguments once
 * the view exists. Links on the same host stay in the view; any other link goes out as an
 * ACTION_VIEW intent. The fragment listens on the default EventBus between onCreate and onDestroy.
 * A TMInterceptTouchEvent sets canScroll, and canScroll decides whether the parent view may steal
 * touch moves from the page.
 */
package com.pelnelix.ventures.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMConstant;
import com.pelnelix.ventures.devkit.web.TmHttpsWebViewClient;
import com.pelnelix.ventures.event.TMInterceptTouchEvent;
import com.pelnelix.ventures.tools.change_activity.BackPressListener;
import com.pelnelix.ventures.tools.change_activity.TitleChange;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A web page (argument "load_url") in a WebView with the platform's HTTPS client. The page talks to
 * the app through the "tmAndroidInf" interface (this fragment, and the @JavascriptInterface methods
 * of subclasses); a page may keep the touch scrolling to itself (TMInterceptTouchEvent). Back goes
 * back in the page's history first.
 */
public class TMWebFragment extends TMFragment implements BackPressListener {

    private String loadUrl;
    private WebView webView;
    /**
     * This starts false and is set only by interceptTouch. When it is true, the parent is asked
     * not to intercept the WebView's touches.
     */
    private boolean canScroll;

    public static Fragment newInstance(Bundle launchParams) {
        Fragment fragment = new TMWebFragment();
        fragment.setArguments(launchParams);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if a subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            // loadUrl stays null when no arguments are given, and then nothing is loaded in
            // onViewCreated.
            loadUrl = bundle.getString(TMConstant.BundleParams.LOAD_URL);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "ClickableViewAccessibility", "AddJavascriptInterface"})
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setTextZoom(100);
        webView.setWebViewClient(new TmHttpsWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (url.startsWith("http") && loadUrl != null
                        && TextUtils.equals(request.getUrl().getHost(), Uri.parse(loadUrl).getHost())) {
                    return false;
                }
                // other schemes and outside sites belong to other apps
                try {
                    // When no app accepts the intent, the exception is caught and a long toast is
                    // shown. True is returned either way, so the WebView never loads such a url
                    // itself.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    Toast.makeText(getContext(), "需要下载客户端收看", Toast.LENGTH_LONG).show();
                }
                return true;
            }
        });
        webView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // Only move, up and cancel events update the parent, so a scroll picks up the
                // current canScroll value.
                v.getParent().requestDisallowInterceptTouchEvent(canScroll);
            }
            // Returning false leaves the event for the WebView to handle as usual.
            return false;
        });
        // The page reaches this fragment's @JavascriptInterface methods under this name.
        webView.addJavascriptInterface(this, "tmAndroidInf");
        return webView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!TextUtils.isEmpty(loadUrl)) {
            loadUrl(loadUrl);
        }
    }

    /** Loads a url, or runs "javascript:..." in the page. */
    public void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /** The logged-in member as JSON, for the page. */
    @JavascriptInterface
    public String getTMUser() {
        // This is called from the page's script thread and returns the stored member serialized by
        // Gson.
        return new Gson().toJson(TMSharedPUtil.getTMUser(getContext()));
    }

    @JavascriptInterface
    public void pageFinish() {
        // getActivity is null once the fragment is detached, so the call does nothing then.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @JavascriptInterface
    public void hideTitle() {
        if (getActivity() instanceof TitleChange) {
            // Interface calls arrive off the main thread, so hiding the title is posted to the UI
            // thread.
            getActivity().runOnUiThread(() -> ((TitleChange) getActivity()).hideTitle());
        }
    }

    /** A page asks to keep (true) or release touch scrolling: data is {"interceptTouch": bool}. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void interceptTouch(TMInterceptTouchEvent event) {
        JsonObject jsonObject = new Gson().fromJson(event.data, JsonObject.class);
        // The event's data must be a JSON object with a boolean "interceptTouch".
        canScroll = jsonObject.get("interceptTouch").getAsBoolean();
    }

    @Override
    public boolean onBackPress() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    /**
     * The WebView is destroyed and the bus listener removed before the fragment finishes its own
     * teardown.
     */
    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
