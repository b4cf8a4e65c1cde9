/*
 * Last step of password recovery: the user types a new password for the mobile number passed in
 * under the extra key "mobile". A checkbox toggles whether the password is shown. The next button
 * is enabled once there is at least one character. resetPassword sends the mobile, the password
 * and a site code as JSON to updatePassword. On response code 200 it posts
 * ModifyPassWordSuccessEvent, which the earlier recovery screen listens for, and then closes
 * itself.
 */
package com.pelnelix.ventures.usercenter;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.TMResponse;
import com.pelnelix.ventures.api.callback.RxResultCallback;
import com.pelnelix.ventures.model.TMModelManager;
import com.pelnelix.ventures.tools.TMThemeManager;
import com.pelnelix.ventures.usercenter.base.UCBaseActivity;
import com.pelnelix.ventures.usercenter.event.ModifyPassWordSuccessEvent;

import org.greenrobot.eventbus.EventBus;

public class ForgetPassWordActivity extends UCBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private EditText passwordEt;
    private CheckBox showOrHidePasswordCb;
    private Button nextBtn;

    private String mobile;
    private TMModelManager tmModelManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);

        // With no extras, mobile stays null and is still sent in the request.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mobile = bundle.getString("mobile");
        }

        TextView title_tv = findViewById(R.id.title_tv);
        title_tv.setText("密码找回");

        passwordEt = findViewById(R.id.password_et);
        showOrHidePasswordCb = findViewById(R.id.show_or_hide_password_cb);
        nextBtn = findViewById(R.id.next_btn);

        showOrHidePasswordCb.setOnCheckedChangeListener(this);
        nextBtn.setOnClickListener(this);

        tmModelManager = TMModelManager.getInstance(this);


        passwordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables the button only while there is input; resetPassword still checks for
                // empty text on its own.
                if (s.length() >= 1){
                    nextBtn.setEnabled(true);
                }else {
                    nextBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next_btn) {
            resetPassword();
        } else if (v.getId() == R.id.back_rl) {
            finish();
        }
    }

    /**
     * 重置密码
     */
    private void resetPassword() {
        String password = passwordEt.getText().toString();
        // Redundant with the disabled button under normal input, but it keeps an empty password
        // from ever reaching the server.
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, getString(R.string.common_password_is_null), Toast.LENGTH_LONG).show();
            return;
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mobile", mobile);
        jsonObject.addProperty("password", password);
        jsonObject.addProperty("site_code", "00000000000000000000000000000000");

        tmModelManager.updatePassword(jsonObject.toString(), new RxResultCallback<TMResponse>() {
            @Override
            public void onNext(Object tag, int api_result, String message, TMResponse model) {
                // Both a missing body and any code other than 200 count as failure; the body's
                // message is preferred, with the callback message as fallback.
                if (model == null || model.getCode() != 200) {
                    Toast.makeText(ForgetPassWordActivity.this, model != null ? model.getMsg() : message, Toast.LENGTH_LONG).show();
                    return;
                }

                Toast.makeText(ForgetPassWordActivity.this, getString(R.string.reset_password_success), Toast.LENGTH_LONG).show();
                // Posted before finish so that subscribed earlier steps, such as
                // ForgetPasswordMobileActivity, close as well and the whole flow leaves the back
                // stack.
                EventBus.getDefault().post(new ModifyPassWordSuccessEvent());
                finish();
            }

            @Override
            public void onError(Object tag, Throwable throwable) {
                // Network or parsing failures show a generic message and keep the user on this
                // screen to retry.
                Toast.makeText(ForgetPassWordActivity.this, getString(R.string.reset_password_fail), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(Object tag, Throwable throwable) {

            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }


    @Override
    protected void initTheme() {
        super.initTheme();
        LinearLayout basics_ll = findViewById(R.id.basics_ll);
        RelativeLayout base_header_rl = findViewById(R.id.base_header_rl);



        // The background colour resource is resolved through TMThemeManager for the current day or
        // night mode.
        basics_ll.setBackgroundColor(getResources().getColor(TMThemeManager.getCurrentThemeRes(this, R.color.basics_bg_color)));
        nextBtn.setBackgroundResource(TMThemeManager.getThemeMode() == TMThemeManager.ThemeMode.DAY ? R.drawable.uc_common_btn_bg : R.drawable.uc_common_btn_bg_night);
        // The last call wins: day mode ends with createCommonButton() and night mode with
        // createNightCommonButton(), replacing the resource set on the line before.
        nextBtn.setBackground(TMThemeManager.getThemeMode() == TMThemeManager.ThemeMode.DAY ? createCommonButton() : createNightCommonButton());
    }
}
