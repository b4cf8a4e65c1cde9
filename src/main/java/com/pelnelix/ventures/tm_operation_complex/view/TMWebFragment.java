/*
 * Cordova fragment that shows a page in an X5 web view and links it to the app. onCreate reads the
 * address and config name from the arguments, builds the view, its settings and its engine, and
 * installs link routing and touch handling; onViewCreated then loads the address. Page scripts
 * call back through the tmAndroidInf object to read the stored user, open another screen, close
 * the host activity or hide its title. An EventBus event sets canScroll, which the touch listener
 * passes to the parent, and onResume reloads the page once after a login token first appears.
 */
package com.pelnelix.ventures.tm_operation_complex.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.event.TMInterceptTouchEvent;
import com.pelnelix.ventures.tools.TMThemeManager;
import com.pelnelix.ventures.tools.change_activity.TitleChange;

import org.apache.cordova.CordovaFragment;
import org.apache.cordova.CordovaWebViewEngine;
import org.apache.cordova.LOG;
import org.apache.cordova.engine.x5engine.X5WebView;
import org.apache.cordova.engine.x5engine.X5WebViewClient;
import org.apache.cordova.engine.x5engine.X5WebViewEngine;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TMWebFragment extends CordovaFragment implements TMThemeManager.OnThemeChangeListener, View.OnClickListener {
    /**
     * Address from the load_url argument. It is loaded in onViewCreated and is the reference host
     * for link routing.
     */
    private String loadUrl;
    private String configXmlName;
    private X5WebView x5WebView;
    private X5WebViewEngine x5WebViewEngine;
    /**
     * Set by TMInterceptTouchEvent and false until one arrives. When true, the web view asks its
     * parent not to intercept its touches.
     */
    private boolean canScroll;

    public static Fragment newInstance(Bundle launchParams) {
        Fragment fragment = new TMWebFragment();
        fragment.setArguments(launchParams);
        return fragment;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        // EventBus throws when an object is registered twice, so the isRegistered check guards a
        // repeated onCreate on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        TMThemeManager.registerThemeChangeListener(this);
        Bundle bundle = getArguments();
        if (null != bundle) {
            loadUrl = bundle.getString("load_url");
            configXmlName = bundle.getString("config_xml");
        }
        super.onCreate(savedInstanceState);
        LOG.setLogLevel(LOG.DEBUG);
        x5WebView = new X5WebView(getActivity());
        initSetting();
        // The engine wraps the view configured above together with the preferences inherited from
        // CordovaFragment; makeWebViewEngine returns this instance.
        x5WebViewEngine = new X5WebViewEngine(x5WebView, preferences);

        x5WebView.setWebViewClient(new X5WebViewClient(x5WebViewEngine) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.startsWith("http") || loadUrl != null && loadUrl.startsWith("http")
                        && !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(loadUrl).getHost())) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        getContext().startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "需要下载客户端收看", Toast.LENGTH_LONG).show();
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);

            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);

            }
        });
        x5WebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // canScroll is applied on release, cancel and move, so a value sent from
                        // the page takes effect on the next gesture step. Returning false lets the
                        // web view still handle the touch.
                        v.getParent().requestDisallowInterceptTouchEvent(canScroll);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        v.getParent().requestDisallowInterceptTouchEvent(canScroll);
                    default:
                        break;
                }
                return false;
            }
        });
        initFullScreen();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initSetting() {
        WebSettings webSettings = x5WebView.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // Fixed at 100 so the system font-size setting does not scale page text.
        webSettings.setTextZoom(100);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setAllowContentAccess(true);
        webSettings.setDomStorageEnabled(true);
        // Database and app-cache files live in the app's private files directory. The cache limit
        // is 32 * 1024 * 1024 = 33,554,432 bytes.
        webSettings.setDatabasePath(getActivity().getApplicationContext().getFilesDir().getAbsolutePath() + "/databases");
        webSettings.setAppCacheMaxSize(32 * 1024 * 1024);
        webSettings.setAppCachePath(getActivity().getApplicationContext().getFilesDir().getAbsolutePath() + "/cache");
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);

        // Page loads bypass the cache, so each visit fetches from the network even though the app
        // cache is enabled above.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // An alpha of 1 out of 255 leaves the view almost fully transparent.
        x5WebView.setBackgroundColor(Color.argb(1, 0, 0, 0));
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        x5WebView.requestFocus(View.FOCUS_DOWN);
        // Exposes this fragment's @JavascriptInterface methods to page scripts as
        // window.tmAndroidInf.
        x5WebView.addJavascriptInterface(this, "tmAndroidInf");
    }

    @JavascriptInterface
    public String getTMUser() {
        // Returns the stored user serialized by Gson, or an empty string rather than null when no
        // user is stored.
        TMUser tmUser = TMSharedPUtil.getTMUser(this.getContext());
        if (null != tmUser) {
            Gson gson = new Gson();
            String json = gson.toJson(tmUser);
            return json;
        } else {
            return "";
        }
    }

    @JavascriptInterface
    public void goFragment(String url, String model_name) {
        String goFragmentClassName = "com.pelnelix.ventures.tm_operation_complex.view.third.FindThreeFragmentActivity";
        Class<?> aClass = null;
        try {
            // The target activity is looked up by name at run time. If that class is not in the
            // build, the error is only printed and nothing starts.
            aClass = Class.forName(goFragmentClassName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (null != aClass) {
            Intent intent = new Intent(getActivity(), aClass);
            Bundle bundle = new Bundle();
            bundle.putString("model_name", model_name);
            // The page supplies model_name and url; type is always 1.
            bundle.putInt("type", 1);
            bundle.putString("url", url);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @JavascriptInterface
    public void pageFinish() {
        getActivity().finish();
    }

    @JavascriptInterface
    public void hideTitle() {
        if (getActivity() instanceof TitleChange) {
            // The title change is posted to the UI thread before it touches the activity. Nothing
            // happens when the host does not implement TitleChange.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((TitleChange) getActivity()).hideTitle();
                }
            });
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // An empty or missing load_url leaves the view blank.
        if (!TextUtils.isEmpty(loadUrl)) {
            loadUrl(loadUrl);
        }
    }

    @Override
    protected CordovaWebViewEngine makeWebViewEngine() {
        return x5WebViewEngine;
    }

    protected void initTheme() {
        // 逻辑交由子类
    }

    @Override
    protected String getConfigXml() {
        // This is null unless the arguments carried config_xml, which OperationComplexWebActivity
        // does not set.
        return configXmlName;
    }

    @Override
    public void onDestroy() {
        // The view is blanked, its cache cleared and then destroyed before the base class tears
        // down. The theme and EventBus listeners are removed last.
        x5WebView.loadUrl("about:blank");
        x5WebView.clearCache(true);
        x5WebView.destroy();
        super.onDestroy();
        TMThemeManager.unregisterThemeChangeListener(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        TMThemeManager.unregisterThemeChangeListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void interceptTouch(TMInterceptTouchEvent event) {
        JsonObject jsonObject = new Gson().fromJson(event.data, JsonObject.class);
        // event.data must be a JSON object with a boolean interceptTouch member. For example
        // {"interceptTouch":true} sets canScroll to true.
        canScroll = jsonObject.get("interceptTouch").getAsBoolean();//把是否禁用滑动返过来
    }

    @Override
    public void onClick(View view) {// 逻辑交由子类

    }

    @Override
    public void onThemeChanged() {
        initTheme();
    }

    private boolean lastLogined;
    /**
     * loadTimes counts onResume calls. lastLogined records that the post-login reload has happened
     * and is not cleared anywhere here.
     */
    private int loadTimes;

    @Override
    public void onResume() {
        super.onResume();
        // Timers and the view are resumed here and paused in onPause in the reverse order.
        x5WebView.resumeTimers();
        x5WebView.onResume();

        loadTimes++;
        Log.i(TAG, "onResume: loadTimes" + loadTimes);

        // The first resume is skipped because onViewCreated already loads the page. For example,
        // resume 1 skips; the user leaves to log in; resume 2 finds a non-empty token, reloads and
        // sets lastLogined; resume 3 does nothing.
        if (loadTimes > 1) {
            if (!lastLogined) {
                if (!TextUtils.isEmpty(TMSharedPUtil.getTMToken(getActivity()))) {
                    x5WebView.reload();
                    lastLogined = true;
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        x5WebView.onPause();
        x5WebView.pauseTimers();
    }

    /**
     * 支持视频播放全屏
     */
    private void initFullScreen() {

        // The extension is null when the X5 core is not in use; the video parameters are then left
        // at their defaults.
        if (x5WebView.getX5WebViewExtension() != null) {
            Bundle data = new Bundle();

            data.putBoolean("standardFullScreen", false);// true表示标准全屏，false表示X5全屏；不设置默认false，
            data.putBoolean("supportLiteWnd", false);// false：关闭小窗；true：开启小窗；不设置默认true，
            data.putInt("DefaultVideoScreen", 1);
            // 1：以页面内开始播放，2：以全屏开始播放；不设置默认：1

            x5WebView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }

    }


    @Override
    public void onConfigurationChanged(Configuration configuration) {
        try {

            // Only the base call has an effect here; neither orientation branch does anything.
            super.onConfigurationChanged(configuration);
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            }
        } catch (Exception e) {
        }
    }

}
