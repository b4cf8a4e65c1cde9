/*
 * Hosts a web page in an AgentWeb view and exposes a JavaScript bridge named "tmObj" to it. For
 * internal pages of a logged-in member, an fc_token query parameter is added to the URL. Pages
 * report article data through informationCallback; it is kept per URL in infoHashMap and pushed to
 * the activity's H5Callback. Back navigation, starring and the reprint check all read the entry
 * for the current URL. After a login the current page reloads with the token and the history is
 * cleared, and lifecycle calls are forwarded to mAgentWeb, which exists only from onViewCreated
 * on.
 */
package com.pelnelix.ventures.tm_discover.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.devkit.web.TmHttpsWebViewClient;
import com.pelnelix.ventures.tm_discover.R;
import com.pelnelix.ventures.tm_qing_news.common.Disposables;
import com.pelnelix.ventures.tm_discover.common.NavigateUtils;
import com.pelnelix.ventures.tm_discover.network.Api;
import com.pelnelix.ventures.tools.TMLoginManager;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.bravanex.android.devkit.fm.FragmentBackHandler;

public class H5Fragment extends Fragment implements FragmentBackHandler {

    /**
     * Argument key; when its value is true no token is ever appended, neither on first load nor
     * after a login.
     */
    public static final String EXTERNAL = "EXTERNAL";
    /**
     * Set by onLogin and consumed by the next doUpdateVisitedHistory, so back cannot return to
     * pages from before the login.
     */
    private boolean needClearHistory;

    private AgentWeb mAgentWeb;

    /**
     * Set only when the activity implements H5Callback; every use checks it for null.
     */
    private H5Callback h5Callback;
    private boolean isExternal;

    /**
     * Holds the star request subscriptions; onDetach clears it.
     */
    private Disposables disposables = new Disposables();


    public static H5Fragment newInstance(Bundle bundle) {
        H5Fragment fragment = new H5Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Keys are page URLs as the WebView reports them, so they include any fc_token parameter.
     */
    private HashMap<String, JSInfo> infoHashMap = new HashMap<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tm_discover_fragment_h5, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        String loadUrl = null;
        // Without arguments, loadUrl stays null and isExternal stays false.
        if (arguments != null) {
            loadUrl = arguments.getString("load_url");
            isExternal = arguments.getBoolean(EXTERNAL, false);
        }

        TMUser tm_user = TMSharedPUtil.getTMUser(this.getContext());
        String url = loadUrl;
        // A member id of 0 counts as logged out, so the URL loads without a token.
        if (!isExternal && tm_user != null && tm_user.getMember_id() != 0) {
            url = appendParameter(tm_user, loadUrl);
        }
        ViewGroup viewGroup = (ViewGroup) view;


        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(viewGroup, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebViewClient(mWebViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                .go(url);

        WebSettings webSettings = mAgentWeb.getAgentWebSettings().getWebSettings();
        webSettings.setLoadWithOverviewMode(true);    //自适应屏幕
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setTextZoom(100);

        // Page scripts reach the AndroidInterface methods through the name "tmObj".
        mAgentWeb
                .getJsInterfaceHolder()
                .addJavaObject("tmObj", new AndroidInterface(this.getContext()));

        // Paired with the unregister call in onDetach.
        TMLoginManager.registerLoginChangeListener(onLoginListener);
        AndroidBug5497Workaround.assistActivity(getActivity());


    }

    private String appendParameter(TMUser tm_user, String url) {
        if (url.contains("?")) {
            url += "&fc_token=" + tm_user.getToken();
        } else {
            url += "?fc_token=" + tm_user.getToken();
        }
        return url;
    }

    public String getLoadUrl() {
        String url = mAgentWeb.getWebCreator().getWebView().getUrl();
        if (!TextUtils.isEmpty(url)) {
            TMUser tm_user = TMSharedPUtil.getTMUser(this.getContext());
            if (tm_user == null) {
                return url;
            }
            if (url.contains("?fc_token=" + tm_user.getToken())) {
                url = replaceLast(url, "?fc_token=" + tm_user.getToken(), "");
            } else if (url.contains("&fc_token=" + tm_user.getToken())) {
                url = replaceLast(url, "&fc_token=" + tm_user.getToken(), "");
            }
        }
        return url;
    }


    private TMLoginManager.OnLoginListener onLoginListener = new TMLoginManager.OnLoginListener() {
        @Override
        public void onLogin() {
            String url = mAgentWeb.getWebCreator().getWebView().getUrl();

            // The entry stored under the page URL from before the login is dropped before the
            // reload.
            infoHashMap.remove(url);
            if (!TextUtils.isEmpty(url)) {
                needClearHistory = true;
                TMUser tm_user = TMSharedPUtil.getTMUser(getActivity());
                // External pages reload at the same URL.
                String newUrl = isExternal ? url : appendParameter(tm_user, url);

                mAgentWeb.getUrlLoader().loadUrl(newUrl);
            }
        }

        @Override
        public void onLogout() {

        }
    };

    /**
     * The pattern is matched as plain text through lastIndexOf, not as a regular expression. For
     * example, replaceLast("a?t=1?t=1", "?t=1", "") gives "a?t=1"; if no match is found, the text
     * comes back unchanged.
     */
    private static String replaceLast(String text, String regex, String replacement) {
        int index = text.lastIndexOf(regex);
        if (index > -1) {
            String left = text.substring(0, index);
            String right = text.substring(index + regex.length());
            text = left + replacement + right;
        }

        return text;
    }


    private class AndroidInterface {
        private Context context;

        //用于H5页面操作
        AndroidInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public String getTMUser() {
            // Returns an empty string when there is no context or no stored user, and the user as
            // Gson JSON otherwise.
            String userJson = "";
            if (context != null) {
                TMUser user = TMSharedPUtil.getTMUser(context);
                if (user != null) {
                    userJson = new Gson().toJson(user);
                }
            }
            return userJson;
        }

        @JavascriptInterface
        public void goToLogin() {
            if (null != context) {
                String pkName = context.getPackageName();
                // The intent is implicit, so it resolves only if an activity registers the action
                // formed by the package name plus ".usercenter.login".
                String action = pkName + ".usercenter.login";
                Intent intent = new Intent(action);
                context.startActivity(intent);
            }
        }

        @JavascriptInterface
        public void informationCallback(String newsJson) {
            Log.e("TAGTAG", newsJson);

            //成员变量 为空直接return;
            if (H5Fragment.this.getActivity() == null) {
                return;
            }

            // The work is posted to the UI thread because WebView.getUrl and the host callback
            // must run there.
            H5Fragment.this.getActivity().runOnUiThread(() -> {
                try {

                    String currentUrl = mAgentWeb.getWebCreator().getWebView().getUrl();

                    Gson gson = new Gson();
                    JSInfo jsInfo = gson.fromJson(newsJson, JSInfo.class);

                    if (h5Callback != null && jsInfo != null) {


                        h5Callback.updateJsInfo(jsInfo);
                    }
                    // A null jsInfo, for example from empty JSON, is still passed to putInfo.
                    putInfo(currentUrl, jsInfo);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

        }


        @JavascriptInterface
        public void videoDetailCallback(int contentId) {
            // An id of 0 is treated as missing.
            if (contentId == 0) {
                Toast.makeText(context, "参数错误", Toast.LENGTH_SHORT).show();
                return;
            }
            if (context != null) {
                NavigateUtils.navigate2Video(context, contentId);
            }
        }


    }

    private TmHttpsWebViewClient mWebViewClient = new TmHttpsWebViewClient() {

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            // The flag is true only after onLogin, so the history is cleared once, on the update
            // that follows the reload.
            if (needClearHistory) {
                needClearHistory = false;
                view.clearHistory();
            }
        }

    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is taken from getActivity rather than the context argument.
        Activity activity = getActivity();
        if (activity instanceof H5Callback) {
            h5Callback = ((H5Callback) activity);
        }
    }

    @Override
    public void onDetach() {
        TMLoginManager.unregisterLoginChangeListener(onLoginListener);
        disposables.clear();
        super.onDetach();
    }


    @Override
    public void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    public void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroyView();
    }

    @Override
    public boolean onKeyBack() {

        // The URL is read before going back, so the entry of the page being left can be removed.
        // The entry of the page now shown, possibly null, is then pushed to the host.
        String currentUrl = mAgentWeb.getWebCreator().getWebView().getUrl();

        boolean back = mAgentWeb.back();
        if (back) {
            infoHashMap.remove(currentUrl);

            if (h5Callback != null) {
                String afterUrl = mAgentWeb.getWebCreator().getWebView().getUrl();
                JSInfo jsInfo = infoHashMap.get(afterUrl);
                h5Callback.updateJsInfo(jsInfo);
            }


        }
        return back;
    }

    /**
     * The first report for a URL is stored as given. Later non-null reports are merged into the
     * stored object through update.
     */
    private void putInfo(String currentUrl, JSInfo jsInfo) {
        if (!infoHashMap.containsKey(currentUrl)) {
            infoHashMap.put(currentUrl, jsInfo);
        } else {
            if (jsInfo != null) {
                infoHashMap.get(currentUrl).update(jsInfo);
            }
        }

    }


    public void handleShareCallback() {
        String currentUrl = mAgentWeb.getWebCreator().getWebView().getUrl();
        JSInfo jsInfo = infoHashMap.get(currentUrl);
        if (jsInfo != null) {
            int informationId = jsInfo.informationId;


        }
    }

    /**
     * Stars the shown article for the member, or takes the star back; a logged-out member is sent
     * to log in first.
     */
    public void handleStar() {
        JSInfo jsInfo = infoHashMap.get(mAgentWeb.getWebCreator().getWebView().getUrl());
        // Nothing happens without reported info, or when informationId is 0.
        if (jsInfo == null || jsInfo.informationId == 0) {
            return;
        }
        TMUser user = TMSharedPUtil.getTMUser(getContext());
        if (user == null || user.getMember_id() == 0) {
            new AndroidInterface(getContext()).goToLogin();
            return;
        }
        // A starId of 0 means the article is not starred.
        if (jsInfo.starId == 0) {
            disposables.add(Api.getInstance().service.addStar(jsInfo.informationId, jsInfo.title)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if (result.code == 200 && result.data != null) {
                            // star_id is read through Number, so any numeric type in the data map
                            // works. jsInfo is the object held in infoHashMap, so the map sees the
                            // new id.
                            jsInfo.starId = ((Number) result.data.get("star_id")).intValue();
                            starChanged(jsInfo, "收藏成功");
                        } else {
                            Toast.makeText(getContext(), result.message, Toast.LENGTH_SHORT).show();
                        }
                    }, Throwable::printStackTrace));
        } else {
            disposables.add(Api.getInstance().service.deleteStar(jsInfo.starId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if (result.code == 200) {
                            // Resetting to 0 makes the next call add a star again.
                            jsInfo.starId = 0;
                            starChanged(jsInfo, "已取消收藏");
                        } else {
                            Toast.makeText(getContext(), result.message, Toast.LENGTH_SHORT).show();
                        }
                    }, Throwable::printStackTrace));
        }
    }

    /**
     * Shows the message and pushes the changed info to the host, if there is one.
     */
    private void starChanged(JSInfo jsInfo, String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        if (h5Callback != null) {
            h5Callback.updateJsInfo(jsInfo);
        }
    }

    /**
     * Reprinting is refused only when the current page reported an isReprint of 0; a page with no
     * info allows it.
     */
    public boolean canReprint() {
        String currentUrl = mAgentWeb.getWebCreator().getWebView().getUrl();
        JSInfo jsInfo = infoHashMap.get(currentUrl);
        return jsInfo == null || jsInfo.isReprint != 0;
    }


}
