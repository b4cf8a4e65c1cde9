/*
 * Shows the logged-in member, and sends the user to the login action when the stored member has no
 * member code. Otherwise the screen is filled from the stored member at once, then again from the
 * host's fresh copy. showMember paints the nickname, the masked mobile and the avatar, and three
 * paths feed it: onCreate, refreshMember and memberChanged, which runs on each
 * ModifyMemberSuccessEvent. EventBus registration happens in onCreate and ends in onDestroy.
 * Clicks open the bind-mobile or forgot-password screens, or clear the stored member and close.
 */
package com.pelnelix.ventures.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.pelnelix.ventures.api.TMResponse;
import com.pelnelix.ventures.api.callback.RxResultCallback;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.model.TMModelManager;
import com.pelnelix.ventures.tools.TMThemeManager;
import com.pelnelix.ventures.usercenter.base.UCBaseActivity;
import com.pelnelix.ventures.usercenter.event.ModifyMemberSuccessEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心 (the "<package>.usercenter.UCMain" action): the member as the host has them now, with the
 * bound mobile, password recovery and logout. Without a logged-in member it opens the login screen
 * instead.
 */
public class UCMainActivity extends UCBaseActivity {

    private ImageView headIv;
    private TextView nicknameTv;
    private TextView mobileTv;
    private Button logoutBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The redirect returns before setContentView and EventBus registration, so onDestroy
        // checks isRegistered before unregistering.
        if (TextUtils.isEmpty(TMSharedPUtil.getTMUser(this).getMember_code())) {
            startActivity(new Intent(getPackageName() + ".usercenter.login"));
            finish();
            return;
        }
        setContentView(R.layout.activity_uc_main);
        // EventBus throws when the same subscriber registers twice, hence the guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        TextView title_tv = findViewById(R.id.title_tv);
        title_tv.setText("个人中心");

        headIv = findViewById(R.id.head_iv);
        nicknameTv = findViewById(R.id.nickname_tv);
        mobileTv = findViewById(R.id.mobile_tv);
        logoutBtn = findViewById(R.id.logout_btn);
        findViewById(R.id.mobile_rl).setOnClickListener(this);
        findViewById(R.id.password_rl).setOnClickListener(this);
        logoutBtn.setOnClickListener(this);

        // The stored copy fills the screen while the host request is still in flight. The answer
        // then overwrites it.
        showMember(TMSharedPUtil.getTMUser(this));
        refreshMember();
    }

    /** Asks the host for the member as they are now. */
    private void refreshMember() {
        TMModelManager.getInstance(this).getMemberInfo(new RxResultCallback<TMResponse>() {
            @Override
            public void onNext(Object tag, int api_result, String message, TMResponse model) {
                // If the screen is closing, the answer is dropped rather than painted into views
                // that are going away.
                if (model != null && model.getCode() == 200 && !isFinishing()) {
                    Gson gson = new Gson();
                    // The answer's data arrives as generic maps. A round trip through JSON turns
                    // it into a TMUser.
                    showMember(gson.fromJson(gson.toJson(model.getData()), TMUser.class));
                }
            }

            @Override
            public void onError(Object tag, Throwable throwable) {
            }

            @Override
            public void onCancel(Object tag, Throwable throwable) {
            }
        });
    }

    private void showMember(TMUser user) {
        nicknameTv.setText(user.getMember_nickname());
        String mobile = user.getMobile();
        // Only the first three and the last digits stay visible: "13812345678" becomes "138" +
        // "****" + "5678". An empty mobile shows 未绑定 instead.
        mobileTv.setText(TextUtils.isEmpty(mobile) ? "未绑定" : mobile.substring(0, 3) + "****" + mobile.substring(7));
        String head = user.getHead_pic();
        if (!TextUtils.isEmpty(head)) {
            // "http" also matches "https" URLs. Any other path is a relative one and is prefixed
            // with the server's BASE_URL.
            Glide.with(this).load(head.startsWith("http") ? head : TMServerConfig.BASE_URL + head).into(headIv);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void memberChanged(ModifyMemberSuccessEvent event) {
        showMember(TMSharedPUtil.getTMUser(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mobile_rl) {
            startActivity(new Intent(this, BindMobileActivity.class));
        } else if (v.getId() == R.id.password_rl) {
            startActivity(new Intent(this, ForgetPasswordMobileActivity.class));
        } else if (v.getId() == R.id.logout_btn) {
            // After the stored member is cleared, the next visit to this screen redirects to
            // login.
            TMSharedPUtil.clearTMUser(this);
            finish();
        } else if (v.getId() == R.id.back_rl) {
            finish();
        }
    }

    @Override
    protected void initTheme() {
        // Returns while logoutBtn is still null, that is, before onCreate has found the views or
        // when onCreate left for login.
        if (logoutBtn == null) {
            return;
        }
        super.initTheme();
        findViewById(R.id.basics_ll).setBackgroundColor(getResources().getColor(TMThemeManager.getCurrentThemeRes(this, R.color.basics_bg_color)));
        logoutBtn.setBackground(TMThemeManager.getThemeMode() == TMThemeManager.ThemeMode.DAY ? createCommonButton() : createNightCommonButton());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
