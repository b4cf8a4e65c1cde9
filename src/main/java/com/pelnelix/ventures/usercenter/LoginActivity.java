/*
 * Logs a user in with mobile and password. onCreate binds the fields and routes clicks to onClick.
 * login() checks the input, posts it as JSON through TMModelManager and keeps the button disabled
 * until a callback arrives. On code 200 the response data becomes a TMUser, is saved with
 * TMSharedPUtil.saveTMUser, and the activity finishes with RESULT_OK; any other code shows the
 * server's message. initTheme picks the day or night background and button.
 */
package com.pelnelix.ventures.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.TMResponse;
import com.pelnelix.ventures.api.callback.RxResultCallback;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.model.TMModelManager;
import com.pelnelix.ventures.tools.TMAccountValidatorUtil;
import com.pelnelix.ventures.tools.TMThemeManager;
import com.pelnelix.ventures.usercenter.base.UCBaseActivity;

/**
 * 登录：手机号和密码. The screen behind the "<package>.usercenter.login" action: on success the host's
 * member is stored (TMSharedPUtil.saveTMUser tells TMLoginManager's listeners) and the screen closes.
 */
public class LoginActivity extends UCBaseActivity {

    private EditText mobileEt;
    private EditText passwordEt;
    private Button loginBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uc_login);

        TextView title_tv = findViewById(R.id.title_tv);
        title_tv.setText("登录");

        mobileEt = findViewById(R.id.mobile_et);
        passwordEt = findViewById(R.id.password_et);
        loginBtn = findViewById(R.id.login_btn);
        // The activity itself is the click listener; onClick tells the views apart by id.
        loginBtn.setOnClickListener(this);
        findViewById(R.id.forget_password_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_btn) {
            login();
        } else if (v.getId() == R.id.forget_password_tv) {
            startActivity(new Intent(this, ForgetPasswordMobileActivity.class));
        } else if (v.getId() == R.id.back_rl) {
            finish();
        }
    }

    private void login() {
        String mobile = mobileEt.getText().toString();
        String password = passwordEt.getText().toString();
        // Checks run in order and stop at the first failure: empty mobile, then format through
        // TMAccountValidatorUtil, then empty password; e.g. "12345678901" passes the first and
        // fails the second, as its second digit is 2.
        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(this, getString(R.string.common_mobile_is_null), Toast.LENGTH_LONG).show();
            return;
        }
        if (!TMAccountValidatorUtil.isMobile(mobile)) {
            Toast.makeText(this, getString(R.string.common_mobile_not_incorrect), Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, getString(R.string.common_password_is_null), Toast.LENGTH_LONG).show();
            return;
        }
        // The body is a JSON object string with mobile and password fields, built with Gson's
        // JsonObject so the values are escaped.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mobile", mobile);
        jsonObject.addProperty("password", password);
        // Disabling the button blocks a second request while one is pending; onNext, onError and
        // onCancel each enable it again.
        loginBtn.setEnabled(false);
        TMModelManager.getInstance(this).login(jsonObject.toString(), new RxResultCallback<TMResponse>() {
            @Override
            public void onNext(Object tag, int api_result, String message, TMResponse model) {
                loginBtn.setEnabled(true);
                // A null model or any code other than 200 counts as failure; the server's msg is
                // shown when there is a model, otherwise the callback's message.
                if (model == null || model.getCode() != 200) {
                    Toast.makeText(LoginActivity.this, model != null ? model.getMsg() : message, Toast.LENGTH_LONG).show();
                    return;
                }
                Gson gson = new Gson();
                // The data is serialised back to JSON and parsed again, so whatever type Gson
                // first gave it is turned into a TMUser.
                TMUser user = gson.fromJson(gson.toJson(model.getData()), TMUser.class);
                // Saving comes before setResult and finish, so the stored user is in place when
                // the caller receives RESULT_OK.
                TMSharedPUtil.saveTMUser(LoginActivity.this, user);
                Toast.makeText(LoginActivity.this, getString(R.string.login_success), Toast.LENGTH_LONG).show();
                // RESULT_OK is set only here; leaving by back or after a failure keeps the default
                // RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Object tag, Throwable throwable) {
                loginBtn.setEnabled(true);
                Toast.makeText(LoginActivity.this, getString(R.string.login_fail), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(Object tag, Throwable throwable) {
                loginBtn.setEnabled(true);
            }
        });
    }

    @Override
    protected void initTheme() {
        super.initTheme();
        // In night mode the background colour is swapped for its "_night" resource when one
        // exists.
        findViewById(R.id.basics_ll).setBackgroundColor(getResources().getColor(TMThemeManager.getCurrentThemeRes(this, R.color.basics_bg_color)));
        // The button background is rebuilt to match the current day or night mode.
        loginBtn.setBackground(TMThemeManager.getThemeMode() == TMThemeManager.ThemeMode.DAY ? createCommonButton() : createNightCommonButton());
    }
}
