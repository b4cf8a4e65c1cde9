/*
 * Shows a live news item or a banner in an embedded AgentWeb page, chosen by which intent extra is
 * present, with back and share buttons. onCreate builds the page address, appending a tag flag
 * and, for a logged-in user, the member id, then exposes AndroidInterface to the page as tmObj.
 * onResume rereads the stored user and reloads the address with the member id whenever one is
 * logged in, which picks up a login made through the page. Lifecycle events are forwarded to the
 * web view, and sharing uses the entry's untagged URL.
 */
package com.pelnelix.ventures.tm_live.view;

import android.graphics.Color;
import android.os.Bundle;
import android.transition.Fade;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.share.bean.TMLinkShare;
import com.pelnelix.ventures.share.util.TMShareUtil;
import com.pelnelix.ventures.tm_live.R;
import com.pelnelix.ventures.tm_live.entity.TMLiveBannerEntity;
import com.pelnelix.ventures.tm_live.entity.TMLiveEntity;
import com.pelnelix.ventures.tm_live.utils.AndroidInterface;
import com.pelnelix.ventures.tm_live.utils.ToolUtil;

public class TMLiveDetailActivity extends TMActivity {

    private TMLiveEntity liveEntity;
    private AgentWeb mAgentWeb;
    private RelativeLayout titleRl;
    private TMLiveBannerEntity bannerEntity;
    private TMUser user;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content; the fades play on
        // entry and on finishAfterTransition.
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        getWindow().setEnterTransition(new Fade());
        getWindow().setReturnTransition(new Fade());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tm_live_detail_activity_layout);
        ToolUtil.setStatusBarColor(this, getResources().getColor(android.R.color.black));
        LinearLayout webLl = this.findViewById(R.id.web_ll);
        titleRl =  this.findViewById(R.id.title_rl);
        this.findViewById(R.id.back_btn).setOnClickListener(this);
        this.findViewById(R.id.share_btn).setOnClickListener(this);
        user =TMSharedPUtil.getTMUser(this);
        // A null live entity means the activity was opened for a banner, and every later branch
        // reads bannerEntity instead.
        liveEntity = (TMLiveEntity) getIntent().getSerializableExtra("live");
        bannerEntity = getIntent().getParcelableExtra("banner");

        AgentWeb.PreAgentWeb pre = null;
        String url;
        // A non-null member code marks a logged-in user; the four branches build the same AgentWeb
        // setup and differ only in the address.
        if (liveEntity == null) {
            if(user.getMember_code()!=null){
                pre = AgentWeb.with(this)
                        .setAgentWebParent(webLl, new LinearLayout.LayoutParams(-1, -1))
                        .useDefaultIndicator(Color.argb(255, 20, 121, 215), 2)
                        .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                        .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                        .interceptUnkownUrl()
                        .createAgentWeb()
                        .ready();
                // The parameters are joined with an ampersand, so the stored URL is expected to
                // carry a query string already; for a URL ending "?id=5" and member id 42 the page
                // loads "?id=5&tag=1&user_id=42".
                url = bannerEntity.getUrl() + "&tag=1&user_id=" + user.getMember_id();
            }else{
                pre = AgentWeb.with(this)
                        .setAgentWebParent(webLl, new LinearLayout.LayoutParams(-1, -1))
                        .useDefaultIndicator(Color.argb(255, 20, 121, 215), 2)
                        .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                        .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                        .interceptUnkownUrl()
                        .createAgentWeb()
                        .ready();
                url = bannerEntity.getUrl() + "&tag=1";
            }

        } else {
            if(user.getMember_code()!=null){
                pre = AgentWeb.with(this)
                        .setAgentWebParent(webLl, new LinearLayout.LayoutParams(-1, -1))
                        .useDefaultIndicator(Color.argb(255, 20, 121, 215), 2)
                        .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                        .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                        .interceptUnkownUrl()
                        .createAgentWeb()
                        .ready();
                url = liveEntity.getSection_url() + "&tag=1&user_id=" + user.getMember_id();
            }else{
                pre = AgentWeb.with(this)
                        .setAgentWebParent(webLl, new LinearLayout.LayoutParams(-1, -1))
                        .useDefaultIndicator(Color.argb(255, 20, 121, 215), 2)
                        .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                        .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                        .interceptUnkownUrl()
                        .createAgentWeb()
                        .ready();
                url = liveEntity.getSection_url() + "&tag=1";
            }

        }
        mAgentWeb = pre.go(url);
        getSetting();
        // The page reaches this object as tmObj, whose goToLogin opens the login screen.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("tmObj", new AndroidInterface(mAgentWeb,this));
    }


    private void getSetting() {
        WebSettings webSettings = mAgentWeb.getAgentWebSettings().getWebSettings();
        // A text zoom of 100 keeps page text at its own size regardless of the system font scale,
        // and wide viewport with overview mode fits the page's width to the screen.
        webSettings.setTextZoom(100);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Forwarding lifecycle events lets AgentWeb pause, resume and release the WebView along
        // with the activity.
        mAgentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mAgentWeb.getWebLifeCycle().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAgentWeb.getWebLifeCycle().onResume();
        // The user is read again because it may have changed while away, such as after logging in
        // through goToLogin; with no member code the page loaded in onCreate is left as is.
        user =TMSharedPUtil.getTMUser(this);
        if (liveEntity == null) {
            if(user.getMember_code()==null){
                return;
            }else {
                mAgentWeb.getUrlLoader().loadUrl(bannerEntity.getUrl()+"&tag=1&user_id="+user.getMember_id());
            }
        } else {
            if(user.getMember_code()==null){
                return;
            }else {
                mAgentWeb.getUrlLoader().loadUrl(liveEntity.getSection_url()+"&tag=1&user_id="+user.getMember_id());
            }

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.back_btn) {
            // Plays the fade return transition requested in onCreate before closing.
            finishAfterTransition();
        } else if (id == R.id.share_btn) {

            TMLinkShare share = new TMLinkShare();
            // Banner shares use the name as both title and description; live shares use the title
            // and, when there is an attachment, the first one's URL as thumbnail. The shared URL
            // lacks the tag and user id parameters.
            if (liveEntity == null) {
                share.setDescription(bannerEntity.getName());
                share.setThumb(bannerEntity.getPic());
                share.setTitle(bannerEntity.getName());
                share.setUrl(bannerEntity.getUrl());
            } else {
                share.setDescription(liveEntity.getTitle());
                if(liveEntity.getAttchments().size() > 0){
                    share.setThumb(liveEntity.getAttchments().get(0).getUrl());
                }

                share.setTitle(liveEntity.getTitle());
                share.setUrl(liveEntity.getSection_url());
            }
            TMShareUtil.getInstance(this).shareLink(share);
        }
    }
}
