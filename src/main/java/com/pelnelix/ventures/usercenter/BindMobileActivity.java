/*
 * Shows the phone number bound to the stored user and offers either binding or changing it. If the
 * stored mobile is empty, only the bind section is visible; otherwise the change section shows a
 * masked number. Changing first asks the server to send a validation code for the current number
 * and opens ModifyMobileValidateMobileActivity on success. Binding opens BindingMobileActivity
 * directly. The screen is subscribed to EventBus from onCreate until onDestroy:
 * ModifyMemberSuccessEvent refreshes the display and NewMobileSuccessEvent closes the screen.
 */
package com.pelnelix.ventures.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.jakewharton.rxbinding2.view.RxView;
import com.pelnelix.ventures.api.callback.TMValidateCodeCallback;
import com.pelnelix.ventures.bean.TMValidateCode;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.model.TMModelManager;
import com.pelnelix.ventures.usercenter.base.UCBaseActivity;
import com.pelnelix.ventures.usercenter.config.TMUCConstant;
import com.pelnelix.ventures.usercenter.event.ModifyMemberSuccessEvent;
import com.pelnelix.ventures.usercenter.event.NewMobileSuccessEvent;
import com.pelnelix.ventures.usercenter.view.BindingMobileActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindMobileActivity extends UCBaseActivity {

    private Button changeMobileBtn, bind_mobile_btn;
    private TextView mobileTv;
    private LinearLayout bind_moblie, change_mobile;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);

        // EventBus throws if a subscriber registers twice, hence the guard.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        TextView title_tv = findViewById(R.id.title_tv);
        title_tv.setText("手机号");

        changeMobileBtn = findViewById(R.id.change_mobile_btn);
        bind_mobile_btn = findViewById(R.id.bind_mobile_btn);
        mobileTv = findViewById(R.id.mobile_tv);
        bind_moblie = findViewById(R.id.bind_moblie);
        change_mobile = findViewById(R.id.change_mobile);

        // Called directly with a null event to fill in the initial state; it must run after the
        // views above are looked up, because it uses them.
        showMemberInfo(null);

        // throttleFirst acts on the first tap and drops further taps within one second, so a
        // double tap does not request two codes.
        RxView.clicks(changeMobileBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        changeMobile();
                    }
                });

        RxView.clicks(bind_mobile_btn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        bindMobile();
                    }
                });
    }

    private void changeMobile(){

        // The number sent is the one in local storage, not anything shown on screen.
        String mobile = TMSharedPUtil.getTMUser(this).getMobile();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mobile", mobile);
        // The state value tells the server that the code is for verifying the current number.
        jsonObject.addProperty("state", TMUCConstant.ValidateCodeType.TYPE_VALIDATE_ORIGINAL_MOBILE);
        TMModelManager.getInstance(this).getValidateCode(jsonObject.toString(), new TMValidateCodeCallback<TMValidateCode>() {
            @Override
            public void onNext(Object o, int api_result, String message, TMValidateCode model) {
                // Success is judged by api_result here; any other value shows the server's message
                // and stays on this screen.
                if (api_result == 200) {
                    startActivity(new Intent(BindMobileActivity.this, ModifyMobileValidateMobileActivity.class));
                } else {
                    Toast.makeText(BindMobileActivity.this, message, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Object o, Throwable throwable) {
                Toast.makeText(BindMobileActivity.this, getString(R.string.common_send_validate_code_fail), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(Object o, Throwable throwable) {

            }
        });
    }

    private void bindMobile(){

        startActivity(new Intent(this, BindingMobileActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyPassWordSuccess(NewMobileSuccessEvent event){
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMemberInfo(ModifyMemberSuccessEvent event){
        String mobile = TMSharedPUtil.getTMUser(this).getMobile();

        if(TextUtils.isEmpty(mobile)) {
            bind_moblie.setVisibility(View.VISIBLE);
            change_mobile.setVisibility(View.GONE);
        }else {
            change_mobile.setVisibility(View.VISIBLE);
            bind_moblie.setVisibility(View.GONE);
        }

        // Masks the middle digits, e.g. "13812345678" becomes "+86 138****5678"; the substring
        // calls need at least 7 characters, and a shorter non-empty value throws
        // StringIndexOutOfBoundsException.
        mobileTv.setText(TextUtils.isEmpty(mobile) ? "" : "+86 " + mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length()));
    }



    @Override
    protected void initTheme() {
        super.initTheme();


        RelativeLayout base_header_rl = findViewById(R.id.base_header_rl);

        // Both buttons and the number text take the inherited themeColor.
        changeMobileBtn.setBackground(createCommonButton(themeColor));
        bind_mobile_btn.setBackground(createCommonButton(themeColor));
        mobileTv.setTextColor(themeColor);


    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled here; the two action buttons are wired through RxView in
        // onCreate.
        if (v.getId() == R.id.back_rl) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onCreate so the destroyed activity receives no more events.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
