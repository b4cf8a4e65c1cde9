/*
 * Binds a new mobile to the logged-in member, and redirects to login when there is no member code.
 * Optional extras set the title and the tip and prefill the mobile. The get-code button goes
 * through a one-second throttle to getValidateCode, which asks for a TYPE_BIND_MOBILE code. Only a
 * successful send starts the 60-second countdown that disables the button. The bind button sends
 * the mobile and code to bindMobile. Success stores the returned member, posts
 * ModifyMemberSuccessEvent so member screens repaint and NewMobileSuccessEvent so the
 * change-mobile screens close, then finishes. Both requests use checkedMobile to validate first.
 */
package com.pelnelix.ventures.usercenter.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jakewharton.rxbinding2.view.RxView;
import com.pelnelix.ventures.api.TMResponse;
import com.pelnelix.ventures.api.callback.RxResultCallback;
import com.pelnelix.ventures.api.callback.TMValidateCodeCallback;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.TMValidateCode;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.model.TMModelManager;
import com.pelnelix.ventures.tools.TMAccountValidatorUtil;
import com.pelnelix.ventures.tools.TMThemeManager;
import com.pelnelix.ventures.usercenter.R;
import com.pelnelix.ventures.usercenter.base.UCBaseActivity;
import com.pelnelix.ventures.usercenter.config.TMUCConstant;
import com.pelnelix.ventures.usercenter.event.ModifyMemberSuccessEvent;
import com.pelnelix.ventures.usercenter.event.NewMobileSuccessEvent;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定手机号 (the "<package>.usercenter.bindingMobile" action): a new mobile and the SMS code sent to
 * it. When the member already has a mobile, the host takes the new one only after the old one was
 * confirmed (ModifyMobileValidateMobileActivity). Extras: title, tip, mobile (all optional).
 */
public class BindingMobileActivity extends UCBaseActivity {

    private EditText mobileEt;
    private EditText codeEt;
    private Button getCodeBtn;
    private Button bindBtn;
    /**
     * Stays null until the first successful send. onDestroy cancels it when set.
     */
    private CountDownTimer countDown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The redirect returns before any view or listener is set up. That is why initTheme guards
        // on bindBtn.
        if (TextUtils.isEmpty(TMSharedPUtil.getTMUser(this).getMember_code())) {
            startActivity(new Intent(getPackageName() + ".usercenter.login"));
            finish();
            return;
        }
        setContentView(R.layout.activity_binding_mobile);

        String title = getIntent().getStringExtra(TMUCConstant.BundleParam.TITLE);
        String tip = getIntent().getStringExtra(TMUCConstant.BundleParam.TIP);
        TextView title_tv = findViewById(R.id.title_tv);
        // An empty or missing title extra falls back to 绑定手机号.
        title_tv.setText(TextUtils.isEmpty(title) ? "绑定手机号" : title);
        TextView tipTv = findViewById(R.id.tip_tv);
        if (TextUtils.isEmpty(tip)) {
            // Without a tip the line is hidden rather than left blank.
            tipTv.setVisibility(View.GONE);
        } else {
            tipTv.setText(tip);
        }

        mobileEt = findViewById(R.id.mobile_et);
        codeEt = findViewById(R.id.code_et);
        getCodeBtn = findViewById(R.id.get_code_btn);
        bindBtn = findViewById(R.id.bind_btn);
        mobileEt.setText(getIntent().getStringExtra(TMUCConstant.BundleParam.MOBILE));

        // one SMS per second at most, however often the button is tapped
        RxView.clicks(getCodeBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> getValidateCode());
        // Binding goes through onClick and is not throttled like the code button.
        bindBtn.setOnClickListener(this);
    }

    /** The mobile typed, or null after telling why it can't be used. */
    private String checkedMobile() {
        // Used by both requests, so a mobile that is refused for the code is refused for binding
        // too. The text is not trimmed.
        String mobile = mobileEt.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(this, getString(R.string.common_mobile_is_null), Toast.LENGTH_LONG).show();
            return null;
        }
        if (!TMAccountValidatorUtil.isMobile(mobile)) {
            Toast.makeText(this, getString(R.string.common_mobile_not_incorrect), Toast.LENGTH_LONG).show();
            return null;
        }
        return mobile;
    }

    private void getValidateCode() {
        String mobile = checkedMobile();
        if (mobile == null) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mobile", mobile);
        // The host accepts the code only for binding a mobile, not for other purposes.
        jsonObject.addProperty("state", TMUCConstant.ValidateCodeType.TYPE_BIND_MOBILE);
        TMModelManager.getInstance(this).getValidateCode(jsonObject.toString(), new TMValidateCodeCallback<TMValidateCode>() {
            @Override
            public void onNext(Object o, int api_result, String message, TMValidateCode model) {
                if (model == null || model.getCode() != 200) {
                    Toast.makeText(BindingMobileActivity.this, model != null ? model.getMsg() : message, Toast.LENGTH_LONG).show();
                    return;
                }
                Toast.makeText(BindingMobileActivity.this, getString(R.string.common_send_validate_code_success), Toast.LENGTH_LONG).show();
                // Only a successful send starts the countdown. On refusal or network failure the
                // button stays enabled for another try.
                startCountDown();
            }

            @Override
            public void onError(Object o, Throwable throwable) {
                Toast.makeText(BindingMobileActivity.this, getString(R.string.common_send_validate_code_fail), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(Object o, Throwable throwable) {
            }
        });
    }

    /** The code can be asked for again after 60 seconds. */
    private void startCountDown() {
        // Disabling the button stops further taps even though the throttle would let one through
        // each second.
        getCodeBtn.setEnabled(false);
        countDown = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time: 59 400 ms left shows "59s".
                getCodeBtn.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // When the 60 seconds end, the button returns to its normal label and can request
                // a new code.
                getCodeBtn.setEnabled(true);
                getCodeBtn.setText(getString(R.string.common_get_validate_code));
            }
        }.start();
    }

    private void bindMobile() {
        String mobile = checkedMobile();
        if (mobile == null) {
            return;
        }
        // The code is sent as typed. The bind request carries no state, since the code was already
        // asked for with TYPE_BIND_MOBILE.
        String code = codeEt.getText().toString();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, getString(R.string.common_validate_code_is_null), Toast.LENGTH_LONG).show();
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mobile", mobile);
        jsonObject.addProperty("code", code);
        TMModelManager.getInstance(this).bindMobile(jsonObject.toString(), new RxResultCallback<TMResponse>() {
            @Override
            public void onNext(Object tag, int api_result, String message, TMResponse model) {
                if (model == null || model.getCode() != 200) {
                    Toast.makeText(BindingMobileActivity.this, model != null ? model.getMsg() : message, Toast.LENGTH_LONG).show();
                    return;
                }
                Gson gson = new Gson();
                // The host's answer holds the member with the new mobile. It replaces the stored
                // member before the events are posted, so subscribers that reread the stored
                // member see the new mobile.
                TMSharedPUtil.saveTMUser(BindingMobileActivity.this, gson.fromJson(gson.toJson(model.getData()), TMUser.class));
                Toast.makeText(BindingMobileActivity.this, getString(R.string.bind_mobile_success), Toast.LENGTH_LONG).show();
                EventBus.getDefault().post(new ModifyMemberSuccessEvent());
                // This event closes the screens of the change-mobile flow that led here.
                // ModifyMemberSuccessEvent only refreshes member screens.
                EventBus.getDefault().post(new NewMobileSuccessEvent());
                finish();
            }

            @Override
            public void onError(Object tag, Throwable throwable) {
                // A network failure keeps the typed mobile and code for a retry.
                Toast.makeText(BindingMobileActivity.this, getString(R.string.bind_mobile_fail), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(Object tag, Throwable throwable) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bind_btn) {
            bindMobile();
        } else if (v.getId() == R.id.back_rl) {
            finish();
        }
    }

    @Override
    protected void initTheme() {
        // Returns while bindBtn is null, before onCreate found the views or when it left for
        // login.
        if (bindBtn == null) {
            return;
        }
        super.initTheme();
        findViewById(R.id.basics_ll).setBackgroundColor(getResources().getColor(TMThemeManager.getCurrentThemeRes(this, R.color.basics_bg_color)));
        // The code button takes themeColor in both modes. The bind button switches between the day
        // and night shapes.
        getCodeBtn.setBackground(createCommonButton(themeColor));
        bindBtn.setBackground(TMThemeManager.getThemeMode() == TMThemeManager.ThemeMode.DAY ? createCommonButton() : createNightCommonButton());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching the button of a destroyed screen.
        if (countDown != null) {
            countDown.cancel();
        }
    }
}
