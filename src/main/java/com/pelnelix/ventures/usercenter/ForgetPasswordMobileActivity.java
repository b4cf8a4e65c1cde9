/*
 * First step of password recovery: the user enters a mobile number and asks for an SMS validation
 * code. The next button is enabled at 11 or more characters, and taps are throttled. Empty or
 * invalid numbers are rejected locally before the request. When the response code is 200,
 * ForgetPasswordValidateCodeActivity opens with the number under the extra key "mobile". The
 * screen stays subscribed to EventBus until destroyed, so a ModifyPassWordSuccessEvent posted
 * after a successful reset closes it too.
 */
package com.pelnelix.ventures.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.jakewharton.rxbinding2.view.RxView;
import com.pelnelix.ventures.api.callback.TMValidateCodeCallback;
import com.pelnelix.ventures.bean.TMValidateCode;
import com.pelnelix.ventures.model.TMModelManager;
import com.pelnelix.ventures.tools.TMAccountValidatorUtil;
import com.pelnelix.ventures.tools.TMThemeManager;
import com.pelnelix.ventures.usercenter.base.UCBaseActivity;
import com.pelnelix.ventures.usercenter.config.TMUCConstant;
import com.pelnelix.ventures.usercenter.event.ModifyPassWordSuccessEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 忘记密码：输入手机号
 */
public class ForgetPasswordMobileActivity extends UCBaseActivity {

    private EditText mobileEt;
    private Button nextBtn;

    private TMModelManager tmModelManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password_mobile);

        // EventBus throws on double registration, so the guard keeps a repeated call harmless.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        TextView title_tv = findViewById(R.id.title_tv);
        title_tv.setText("密码找回");


        mobileEt = findViewById(R.id.mobile_et);
        nextBtn = findViewById(R.id.next_btn);

        tmModelManager = TMModelManager.getInstance(this);

        mobileEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length check only gates the button; the number's format is checked later by
                // TMAccountValidatorUtil.isMobile.
                if (s.length() >= 11){
                    nextBtn.setEnabled(true);
                }else {
                    nextBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Only the first tap in any one-second window triggers a code request.
        RxView.clicks(nextBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        getValidateCode();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_rl) {
            finish();
        }
    }

    /**
     * 发送短信
     */
    private void getValidateCode() {
        String mobile = mobileEt.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(this, getString(R.string.common_mobile_is_null), Toast.LENGTH_LONG).show();
            return;
        }
        // Numbers of the right length can still fail here, and each failure shows its own message
        // without any network call.
        if (!TMAccountValidatorUtil.isMobile(mobile)) {
            Toast.makeText(ForgetPasswordMobileActivity.this, getString(R.string.common_mobile_not_incorrect), Toast.LENGTH_LONG).show();
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mobile", mobile);
        // The state value tells the server this code is for resetting a forgotten password.
        jsonObject.addProperty("state", TMUCConstant.ValidateCodeType.TYPE_FORGET_PASSWORD);
        tmModelManager.getValidateCode(jsonObject.toString(), new TMValidateCodeCallback<TMValidateCode>() {
            @Override
            public void onNext(Object o, int api_result, String message, TMValidateCode model) {
                 // Success is judged by the body's code; any other code shows the server's message
                 // and stays on this screen.
                 if (model.getCode()  !=  200){
                     Toast.makeText(ForgetPasswordMobileActivity.this, model.getMsg(), Toast.LENGTH_LONG).show();
                 } else {
                     Bundle bundle = new Bundle();
                     Intent intent = new Intent(ForgetPasswordMobileActivity.this, ForgetPasswordValidateCodeActivity.class);
                     // The number checked above travels to the next step under the key "mobile".
                     bundle.putString("mobile", mobile);
                     intent.putExtras(bundle);
                     startActivity(intent);
                 }
            }

            @Override
            public void onError(Object o, Throwable throwable) {
                // Transport failures show a generic send-failed message and keep the typed number
                // for another try.
                Toast.makeText(ForgetPasswordMobileActivity.this, getString(R.string.common_send_validate_code_fail), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(Object o, Throwable throwable) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyPassWordSuccess(ModifyPassWordSuccessEvent event){
        finish();
    }

    @Override
    protected void initTheme() {
        super.initTheme();

        LinearLayout basics_ll = findViewById(R.id.basics_ll);
        RelativeLayout base_header_rl = findViewById(R.id.base_header_rl);

        basics_ll.setBackgroundColor(getResources().getColor(TMThemeManager.getCurrentThemeRes(this, R.color.basics_bg_color)));
        nextBtn.setBackgroundResource(TMThemeManager.getThemeMode() == TMThemeManager.ThemeMode.DAY ? R.drawable.uc_common_btn_bg : R.drawable.uc_common_btn_bg_night);

        basics_ll.setBackgroundColor(getResources().getColor(TMThemeManager.getCurrentThemeRes(this, R.color.basics_bg_color)));
        nextBtn.setBackgroundResource(TMThemeManager.getThemeMode() == TMThemeManager.ThemeMode.DAY ? R.drawable.uc_common_btn_bg : R.drawable.uc_common_btn_bg_night);

        // The final background is the drawable for the current theme mode, overriding the resource
        // set above.
        nextBtn.setBackground(TMThemeManager.getThemeMode() == TMThemeManager.ThemeMode.DAY ? createCommonButton() : createNightCommonButton());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so events stop reaching the destroyed activity.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
